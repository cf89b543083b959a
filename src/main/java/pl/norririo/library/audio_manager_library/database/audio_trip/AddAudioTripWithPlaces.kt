/*
 * Adds a trip together with its places through the audio trip DAO on Dispatchers.Default and
 * reports whether anything came back.
 */
package pl.norririo.library.audio_manager_library.database.audio_trip

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces

suspend fun RoomAudioTripRepository.addAudioTripWithPlaces(trip: AudioTripWithPlaces): Boolean =
    withContext(Dispatchers.Default) {
        // The result is true only when the DAO returns a non-empty collection, so an empty one
        // reads as failure.
        audioTripDao.addAudioTripWithPlaces(trip).isNotEmpty()
    }
