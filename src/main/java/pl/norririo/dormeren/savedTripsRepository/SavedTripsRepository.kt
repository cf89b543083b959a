package pl.norririo.dormeren.savedTripsRepository

import kotlinx.coroutines.flow.Flow
import pl.norririo.dormeren.commonModel.model.RouteInformation

/** Routes the user saved on the device. */
interface SavedTripsRepository {
    /** Emits the saved routes again after each change. */
    fun loadTrips(): Flow<List<RouteInformation>>

    suspend fun removeRoute(route: RouteInformation)
}
