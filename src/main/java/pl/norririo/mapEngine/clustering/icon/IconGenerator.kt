package pl.norririo.mapEngine.clustering.icon

import pl.norririo.mapEngine.clustering.Cluster

/**
 * Makes the marker icons (of type [B]) of a cluster group: one for a cluster, one for a single item.
 */
abstract class IconGenerator<T, B> {
    abstract suspend fun getClusterIcon(cluster: Cluster<T>): B
    abstract suspend fun getClusterItemIcon(item: T): B
}
