/*
 * Picks which place of an audio trip should play at a given position. checkLocation loads the
 * trip, its current place and its visited places from three repositories. It then returns the
 * first place, in the trip's list order, that meets three tests: it lies within its own radius, it
 * passes AudioGuideChecker's order check for the configured mode, and it has not been visited yet.
 */
package pl.norririo.library.audio_manager_library.service

import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesRepository
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesRepository
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces
import pl.norririo.library.audio_manager_library.model.CurrentPlace
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

internal class AudioGuideLocationChecker(
    audioGuideMode: AudioguideMode,
    private val audioTripRepository: AudioTripRepository,
    private val visitedPlacesRepository: VisitedPlacesRepository,
    private val currentPlacesRepository: CurrentPlacesRepository
){
    private val audioGuideChecker = AudioGuideChecker(audioGuideMode)


    suspend fun checkLocation(tripId: Int, location: LatLngAlt): AudioPlace? {
        val places: AudioTripWithPlaces? = audioTripRepository.getAudioTrip(tripId)
        val currentPlace: CurrentPlace? = currentPlacesRepository.getCurrentPlace(tripId)
        val currentChildId = currentPlace?.itemId
        val visitedPlaces = visitedPlacesRepository.getVisitedPlaces(tripId)


        // A null trip or a null place list yields null, and when several places qualify the
        // earliest in the list wins.
        places?.audioPlaces?.forEach {
            val isNearPlace = isNearBy(location, it)
            val isOrderCorrect = audioGuideChecker.checkOrder(places, currentChildId, it)
            val isPlaceNotVisited = !audioGuideChecker.isVisited(visitedPlaces, it)
            if (isNearPlace && isOrderCorrect && isPlaceNotVisited) return it
        }
        return null
    }


    /**
     * A place with a null location never counts as near, and a distance exactly equal to the
     * radius counts as near.
     */
    private fun isNearBy(location: LatLngAlt, place: AudioPlace): Boolean {
        return place.location?.let {
            location.distanceToPoint(it) <= place.locationRadius
        } ?: false
    }


}
