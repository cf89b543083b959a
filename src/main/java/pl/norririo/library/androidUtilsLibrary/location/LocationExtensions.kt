/*
 * Converts a platform Location to the library's LatLng and LatLngAlt values.
 */
package pl.norririo.library.androidUtilsLibrary.location

import android.location.Location
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

fun Location.toLatLng(): LatLng = LatLng.create(latitude, longitude)

/**
 * Altitude becomes null, not 0, when the fix carries none.
 */
fun Location.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude, if (hasAltitude()) altitude else null)
