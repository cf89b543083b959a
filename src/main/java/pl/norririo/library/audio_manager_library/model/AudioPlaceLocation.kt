/*
 * Adapts nullable coordinates into a LatLngAlt at altitude zero; either null argument throws when
 * constructed.
 */
package pl.norririo.library.audio_manager_library.model

import pl.norririo.library.latLngAlt.LatLngAlt

class AudioPlaceLocation(audioLat: Double?, audioLong: Double?) : LatLngAlt {
    override val altitude: Double = 0.0
    override val latitude: Double = audioLat!!
    override val longitude: Double = audioLong!!
}
