/*
 * Draws bitmaps for the map engine's clusterer. Clusters get their icon from a ClusterIconProvider
 * built with the given style. Single markers get the bitmap that loadMapRouteClusterIcon gives for
 * them, or a plain filled circle when that load fails.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator

/**
 * Icons of the map's markers: a single item shows its category marker (a plain pin while that
 * can't be loaded), a cluster its size.
 */
class MapRoutePoiClusterIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle = ClusterIconStyle.default
) : IconGenerator<MapPoi, Bitmap>() {

    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)

    override suspend fun getClusterIcon(cluster: Cluster<MapPoi>): Bitmap = clusterIconProvider.getIcon(cluster)

    /**
     * A failed load is replaced by the pin, so the marker is not left without an icon.
     */
    override suspend fun getClusterItemIcon(item: MapPoi): Bitmap =
        runCatching { loadMapRouteClusterIcon(item, this) }.getOrElse { pin() }

    private fun pin(): Bitmap {
        // 24 dp in pixels, e.g. 66 px at density 2.75; it is kept at 1 px or more, since a bitmap
        // needs a positive size.
        val size = (PIN_SIZE_DP * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ClusterIconStyle.default.backgroundColor
        })
        return bitmap
    }

    private companion object {
        const val PIN_SIZE_DP = 24
    }
}
