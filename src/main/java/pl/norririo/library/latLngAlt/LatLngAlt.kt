/*
 * A LatLng with an optional altitude, built through create as a private serializable data class.
 */
package pl.norririo.library.latLngAlt

/**
 * A LatLng that may carry an altitude in meters.
 */
interface LatLngAlt : LatLng {
    val altitude: Double?

    companion object {
        fun create(latitude: Double, longitude: Double, altitude: Double? = null): LatLngAlt =
            BaseLatLngAlt(latitude, longitude, altitude)
    }
}

/**
 * A data class, so two instances with equal values are equal.
 */
private data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double?
) : LatLngAlt, java.io.Serializable
