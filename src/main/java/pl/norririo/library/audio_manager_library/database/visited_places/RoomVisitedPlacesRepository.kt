/*
 * Keeps the places visited on each trip, keyed by trip id, by passing every call on to
 * VisitedPlacesDao. Callers can read the list once with a suspend call or observe the list or its
 * size as LiveData. They can also add one place at a time or clear all of a trip's places.
 */
package pl.norririo.library.audio_manager_library.database.visited_places

import androidx.lifecycle.LiveData
import pl.norririo.library.audio_manager_library.model.VisitedPlace

class RoomVisitedPlacesRepository(private val visitedPlacesDao: VisitedPlacesDao) : VisitedPlacesRepository {

    override suspend fun removeVisitedPlaces(tripId: Int): Int =
        visitedPlacesDao.removeVisitedPlaces(tripId)

    /**
     * Gives a LiveData of the count alone, so callers need not load the whole list to show
     * progress.
     */
    override fun observeVisitedPlacesSize(tripId: Int): LiveData<Int> =
        visitedPlacesDao.observeVisitedPlacesSize(tripId)

    override suspend fun getVisitedPlaces(tripId: Int): List<VisitedPlace> =
        visitedPlacesDao.getVisitedPlaces(tripId)

    override fun observeVisitedPlaces(tripId: Int): LiveData<List<VisitedPlace>> =
        visitedPlacesDao.observeVisitedPlaces(tripId)

    override suspend fun addVisitedPlace(place: VisitedPlace): Int =
        visitedPlacesDao.addVisitedPlace(place).toInt()
}
