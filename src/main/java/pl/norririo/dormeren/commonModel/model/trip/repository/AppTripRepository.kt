/*
 * Fetches trips for a raw SQL query from the trip repository, passing the modifier through
 * unchanged, and wraps each result in an AppTrip in the same order.
 */
package pl.norririo.dormeren.commonModel.model.trip.repository

import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface AppTripRepository {
    suspend fun getTrips(query: RawSql, modifier: (PrimitivesModifier) -> Unit): List<AppTrip>
}

class DefaultAppTripRepository(private val tripRepository: TripRepository) : AppTripRepository {
    override suspend fun getTrips(query: RawSql, modifier: (PrimitivesModifier) -> Unit): List<AppTrip> =
        tripRepository.getTrips(query, modifier).map { AppTrip(it) }
}
