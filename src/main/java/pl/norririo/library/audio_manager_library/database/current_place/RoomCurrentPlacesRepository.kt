/*
 * Keeps the current place of each trip, keyed by trip id, by passing every call on to
 * CurrentPlacesDao. Reads come back either once through suspend calls or as LiveData to observe.
 * Setting a place first deletes the trip's stored entries and then writes the new one.
 */
package pl.norririo.library.audio_manager_library.database.current_place

import androidx.lifecycle.LiveData
import pl.norririo.library.audio_manager_library.model.CurrentPlace

class RoomCurrentPlacesRepository(private val currentPlacesDao: CurrentPlacesDao) : CurrentPlacesRepository {
    override suspend fun getCurrentPlace(tripId: Int): CurrentPlace =
        currentPlacesDao.getCurrentPlace(tripId)

    override suspend fun removeCurrentPlaces(tripId: Int): Int =
        currentPlacesDao.removeCurrentPlaces(tripId)

    override fun observeCurrentPlace(tripId: Int): LiveData<CurrentPlace> =
        currentPlacesDao.observeCurrentPlace(tripId)

    override suspend fun setCurrentPlace(place: CurrentPlace): Int {
        // Replaces whatever current place was stored for the trip
        removeCurrentPlaces(place.tripId)
        // The DAO's Long result is narrowed to Int to fit the interface.
        return currentPlacesDao.setCurrentPlace(place).toInt()
    }
}
