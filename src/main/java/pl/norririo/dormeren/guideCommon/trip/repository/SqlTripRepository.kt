/*
 * Runs caller-built SQL against the guide database and turns each row into a Trip.
 */
package pl.norririo.dormeren.guideCommon.trip.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.trip.Trip
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Trips read from the guide database. */
class SqlTripRepository : TripRepository {

    /**
     * The caller's modifier reaches Trip.from once per row.
     */
    override suspend fun getTrips(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<Trip> =
        DormerenDatabaseManager.query(sql) { Trip.from(PrimitivesModifier(it), modifier) }
}
