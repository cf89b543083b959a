package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.LatLng

/**
 * The smallest latitude/longitude box that holds the given points.
 */
data class MapBounds(
    val southWest: LatLng,
    val northEast: LatLng
) {
    companion object {
        /**
         * Null for an empty list.
         */
        fun fromOrNull(points: List<LatLng>): MapBounds? {
            if (points.isEmpty()) return null
            return MapBounds(
                southWest = LatLng.create(points.minOf { it.latitude }, points.minOf { it.longitude }),
                northEast = LatLng.create(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}
