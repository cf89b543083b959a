package pl.norririo.mapEngine.clustering.renderer

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions

/**
 * Puts a cluster group's markers on the map: a cluster of at least the minimum size becomes one
 * centred marker, a smaller one a pin per item. Each marker's tag is the cluster or the item it
 * shows, so the engine's cluster click listeners reach it. Item icons are cached by
 * [ClusterItem.iconCacheKey].
 */
class DefaultClusterRenderer<T : ClusterItem, R>(
    private val mapView: AndroidMapView,
    private val iconGenerator: IconGenerator<T, R>
) {
    private val markers = mutableListOf<Marker>()
    private val itemIcons = mutableMapOf<String, R>()

    internal suspend fun render(clusters: List<Cluster<T>>, minClusterSize: Int) {
        // The view's engine draws the icons the generator makes, which are of its icon type.
        @Suppress("UNCHECKED_CAST")
        val engine = mapView.waitForEngine() as MapEngine<R>
        val shownMarkers = clusters.flatMap { cluster ->
            if (cluster.size >= minClusterSize) {
                listOf(MarkerOptions(cluster.position, iconGenerator.getClusterIcon(cluster), AnchorType.CENTERED) to cluster)
            } else {
                cluster.items.map { item -> MarkerOptions<R>(item, itemIcon(item)) to item }
            }
        }
        markers.forEach(engine::removeMarker)
        markers.clear()
        shownMarkers.forEach { (options, shown) ->
            engine.addMarker(options)?.let { marker ->
                marker.tag = shown
                markers.add(marker)
            }
        }
    }

    private suspend fun itemIcon(item: T): R =
        itemIcons[item.iconCacheKey] ?: iconGenerator.getClusterItemIcon(item).also { itemIcons[item.iconCacheKey] = it }
}
