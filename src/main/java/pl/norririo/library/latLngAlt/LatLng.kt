package pl.norririo.library.latLngAlt

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * A point on the earth in degrees. Open, so that models with a position can be a LatLng themselves.
 */
interface LatLng {
    val latitude: Double
    val longitude: Double

    /**
     * Great-circle (haversine) distance on a sphere of the earth's mean radius.
     */
    fun distanceToPoint(other: LatLng): Distance {
        val lat1 = Math.toRadians(latitude)
        val lat2 = Math.toRadians(other.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(other.longitude - longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        return (2 * EARTH_RADIUS_METERS * asin(sqrt(a.coerceIn(0.0, 1.0)))).meters
    }

    /**
     * Degrees, minutes and seconds with the hemisphere, e.g. 52°2'5.40"N 23°7'6.84"E.
     */
    fun toGeographicCoordinateFormat(): String =
        "${toDegreesMinutesSeconds(latitude)}${if (latitude < 0) "S" else "N"} " +
            "${toDegreesMinutesSeconds(longitude)}${if (longitude < 0) "W" else "E"}"

    companion object {
        internal const val EARTH_RADIUS_METERS = 6_371_008.8

        fun create(latitude: Double, longitude: Double): LatLng = LatLngAlt.create(latitude, longitude)

        private fun toDegreesMinutesSeconds(value: Double): String {
            val absolute = abs(value)
            val degrees = absolute.toInt()
            val minutesValue = (absolute - degrees) * 60
            val minutes = minutesValue.toInt()
            val seconds = (minutesValue - minutes) * 60
            return "$degrees°$minutes'${String.format(java.util.Locale.US, "%.2f", seconds)}\""
        }
    }
}
