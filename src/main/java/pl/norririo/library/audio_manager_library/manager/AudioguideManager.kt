/*
 * Stores audio guide trips and tracks, per trip, which place is current and which places have been
 * visited, using three repositories. GeneralManager takes a trip id for observing trips and for
 * moving the current place. Database handles the writes. ActiveTripManager fixes one trip id and
 * hands each call to a new GeneralManager. Moving forward writes a new CurrentPlace and, when
 * previousVisited is true, marks earlier places as visited through Database. Adding a trip first
 * removes any trip with the same id, then resets the current place to the lowest-position place.
 */
package pl.norririo.library.audio_manager_library.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesRepository
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesRepository
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTrip
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces
import pl.norririo.library.audio_manager_library.model.AudioType
import pl.norririo.library.audio_manager_library.model.AudioguidePlace
import pl.norririo.library.audio_manager_library.model.CurrentPlace
import pl.norririo.library.audio_manager_library.model.VisitedPlace
import pl.norririo.library.audio_manager_library.service.AudioGuidePreferences

class AudioguideManager(
    val audioTripRepository: AudioTripRepository,
    val visitedPlacesRepository: VisitedPlacesRepository,
    val currentPlacesRepository: CurrentPlacesRepository
) {

    inner class GeneralManager {
        fun observeAudioTrips(): LiveData<List<AudioTripWithPlaces>> {
            return audioTripRepository.observeAudioTrips()
        }

        fun observeAudioTrip(id: Int): LiveData<AudioTripWithPlaces> {
            return audioTripRepository.observeAudioTrip(id)
        }

        fun observeVisitedPlaces(tripId: Int): LiveData<List<VisitedPlace>> {
            return visitedPlacesRepository.observeVisitedPlaces(tripId)
        }

        fun observeCurrentPlace(tripId: Int): LiveData<AudioPlace?> {
            return audioTripRepository.observeCurrentAudioPlace(tripId)
        }

        /**
         * The current place is written before anything else, so it changes even when itemId is not
         * among the trip's places. With previousVisited, every place ordered before the target by
         * position is marked visited. For example, with positions 1, 2 and 3 and a target at
         * position 3, the places at positions 1 and 2 are added.
         */
        suspend fun setCurrentPlace(tripId: Int, itemId: Int, previousVisited: Boolean) {
            val currentPlace = CurrentPlace(tripId, itemId)
            currentPlacesRepository.setCurrentPlace(currentPlace)

            if (previousVisited) {
                //add visited places
                val audioPlaces = audioTripRepository.getAudioPlaces(tripId)
                val sortedAudioPlaces = audioPlaces.sortedBy { it.position }
                val indexOfCurrentPlace = sortedAudioPlaces.indexOfFirst { audioPlace ->
                    audioPlace.itemId == itemId
                }
                // An unknown itemId ends the call here, after the current place was already set,
                // so no places are marked visited.
                if (indexOfCurrentPlace == -1) return
                val slicedList = sortedAudioPlaces.subList(0, indexOfCurrentPlace)
                slicedList.forEach { audioPlace ->
                    Database().addVisitedPlace(tripId, audioPlace.itemId)
                }
            }
        }

        /**
         * Nothing is written unless the trip has a current place and that place's itemId is still
         * among the trip's audio places.
         */
        suspend fun addCurrentPlaceToVisited(tripId: Int) {
            val audioPlaces = audioTripRepository.getAudioPlaces(tripId)
            val currentPlace = currentPlacesRepository.getCurrentPlace(tripId)
            currentPlace?.let {
                audioPlaces.find { audioPlace -> audioPlace.itemId == currentPlace.itemId }?.let {
                    Database().addVisitedPlace(tripId, it.itemId)
                }
            }
        }


        /**
         * The next place is taken in the order getAudioPlaces returns, with no sort by position,
         * unlike setCurrentPlace.
         */
        suspend fun moveToTheNext(tripId: Int, itemId: Int, previousVisited: Boolean = true) {
            val audioPlaces = audioTripRepository.getAudioPlaces(tripId)
            val indexOfCurrentPlace = audioPlaces.indexOfFirst { audioPlace ->
                audioPlace.itemId == itemId
            }

            if (indexOfCurrentPlace == -1) return
            // The call does nothing for an unknown itemId or for the last place, so the current
            // place stays as it was.
            if (indexOfCurrentPlace >= audioPlaces.size - 1) return

            val nextPlace = audioPlaces[indexOfCurrentPlace + 1]
            setCurrentPlace(tripId, nextPlace.itemId, previousVisited)
        }

        suspend fun moveToTheNextTripPosition(tripId: Int, previousVisited: Boolean = true) {
            val audioPlaces = audioTripRepository.getAudioPlaces(tripId)
            val currentPlace = currentPlacesRepository.getCurrentPlace(tripId)
            // With no stored current place the index counts as 0, so the second entry becomes
            // current. For example, with three places and no current place, audioPlaces[1] is set.
            // A current place missing from the list gives -1, and the call returns.
            val indexOfCurrentPlace = currentPlace?.let {
                audioPlaces.indexOfFirst { audioPlace ->
                    audioPlace.itemId == currentPlace.itemId
                }
            } ?: 0

            if (indexOfCurrentPlace == -1) return
            if (indexOfCurrentPlace < audioPlaces.size - 1) {
                val nextPlace = audioPlaces[indexOfCurrentPlace + 1]
                setCurrentPlace(tripId, nextPlace.itemId, previousVisited)
                return
            }

            // At the last place with previousVisited, every place of the trip is marked visited
            // and the current place is left unchanged. With previousVisited false, reaching the
            // end does nothing.
            if (previousVisited && indexOfCurrentPlace == audioPlaces.size - 1) {
                audioPlaces.forEach {
                    Database().addVisitedPlace(tripId, it.itemId)
                }
            }
        }
    }

    inner class Database {
        suspend fun removeAudioTrip(tripId: Int): Boolean {
            // Returns true only when the repository reports a nonzero result for the removal.
            return audioTripRepository.removeAudioTrip(tripId) != 0
        }

        /**
         * The current place goes back to the first place by position. If the trip has no places,
         * the existing current place row is left as it is.
         */
        suspend fun removeAudioTripHistory(tripId: Int) {
            visitedPlacesRepository.removeVisitedPlaces(tripId)
            resetCurrentPlace(tripId)
        }

        suspend fun addVisitedPlace(tripId: Int, itemId: Int): Int {
            return visitedPlacesRepository
                .addVisitedPlace(VisitedPlace(tripId, itemId))
        }

        suspend fun addAudioTrip(tripId: Int, name: String, audioGuidePlaceList: List<AudioguidePlace>) {
            // Removing first means that adding an existing tripId replaces that trip instead of
            // adding to it.
            removeAudioTrip(tripId)

            val audioTrip = AudioTrip(tripId, name)
            val audioTripWithPlaces = AudioTripWithPlaces(audioTrip)
            audioTripWithPlaces.audioPlaces = prepareAudioList(tripId, audioGuidePlaceList)
            audioTripRepository.addAudioTripWithPlaces(audioTripWithPlaces)

            // The reset runs after the insert so that it reads the new place list and points at
            // its lowest position.
            resetCurrentPlace(tripId)
        }
    }

    /**
     * GeneralManager holds no fields, so creating a new one for each call loses no state.
     */
    inner class ActiveTripManager(val tripId: Int) {

        fun observeAudioTrip(): LiveData<AudioTripWithPlaces> {
            return GeneralManager().observeAudioTrip(tripId)
        }

        fun observeVisitedPlaces(): LiveData<List<VisitedPlace>> {
            return GeneralManager().observeVisitedPlaces(tripId)
        }

        fun observeCurrentPlace(): LiveData<AudioPlace?> {
            return GeneralManager().observeCurrentPlace(tripId)
        }

        /**
         * Returns one shared holder from AudioGuidePreferences. It does not use tripId.
         */
        fun observeNewAudioPlace(): MutableLiveData<AudioPlace?> {
            return AudioGuidePreferences.newAudioPlace
        }

        suspend fun setCurrentPlace(itemId: Int, previousVisited: Boolean) {
            GeneralManager().setCurrentPlace(tripId, itemId, previousVisited)
        }

        suspend fun moveToTheNext(itemId: Int, previousVisited: Boolean = true) {
            GeneralManager().moveToTheNext(tripId, itemId, previousVisited)
        }

        suspend fun moveToTheNextTripPosition(previousVisited: Boolean = true) {
            GeneralManager().moveToTheNextTripPosition(tripId, previousVisited)
        }

        suspend fun addCurrentPlaceToVisited() {
            GeneralManager().addCurrentPlaceToVisited(tripId)
        }
    }

    /**
     * Existing current place rows for the trip are removed before the new one is written.
     */
    private suspend fun resetCurrentPlace(tripId: Int) {
        val audioPlaces = audioTripRepository.getAudioPlaces(tripId).sortedBy { it.position }
        if (audioPlaces.isEmpty()) return
        currentPlacesRepository.removeCurrentPlaces(tripId)
        currentPlacesRepository.setCurrentPlace(CurrentPlace(tripId, audioPlaces.first().itemId))
    }

    /**
     * Each AudioguidePlace becomes an AudioPlace tagged with tripId. The file value is cast by
     * type: a String goes into uri for URL and FILE, and an Int goes into resourceId for RESOURCE.
     * A value of the wrong type throws ClassCastException.
     */
    private fun prepareAudioList(tripId: Int, audioGuidePlaceList: List<AudioguidePlace>): List<AudioPlace> {
        val audioPlaces = audioGuidePlaceList.map { audioGuidePlace ->
            AudioPlace(
                audioGuidePlace.name,
                audioGuidePlace.latitude,
                audioGuidePlace.longitude,
                audioGuidePlace.locationRadius,
                itemId = audioGuidePlace.itemId,
                position = audioGuidePlace.position,
                beaconId = audioGuidePlace.beaconId,
                audioTripHostId = tripId
            ).apply {
                when (audioGuidePlace.type) {
                    AudioType.URL -> {
                        uri = audioGuidePlace.file as String
                    }
                    AudioType.RESOURCE -> {
                        resourceId = audioGuidePlace.file as Int
                    }
                    AudioType.FILE -> {
                        uri = audioGuidePlace.file as String
                    }
                }
            }
        }
        return audioPlaces
    }
}
