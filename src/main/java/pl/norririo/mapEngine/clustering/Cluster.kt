package pl.norririo.mapEngine.clustering

import pl.norririo.library.latLngAlt.LatLng

/**
 * Items close together on the screen, shown as one marker at their mean position.
 */
class Cluster<T>(
    val position: LatLng,
    val items: List<T>
) {
    val size: Int
        get() = items.size
}
