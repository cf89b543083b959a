package pl.norririo.dormeren.guideCommon.trip.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.trip.Trip
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface TripRepository {

    /** The trips that [sql] selects; [modifier] adds the attributes of each row. */
    suspend fun getTrips(sql: RawSql, modifier: (PrimitivesModifier) -> Unit = {}): List<Trip>
}
