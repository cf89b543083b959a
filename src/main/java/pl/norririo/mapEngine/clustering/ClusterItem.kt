package pl.norririo.mapEngine.clustering

import pl.norririo.library.latLngAlt.LatLng

/**
 * An item that a cluster group shows as a marker; items with the same [iconCacheKey] share one icon.
 */
interface ClusterItem : LatLng {
    val iconCacheKey: String
}
