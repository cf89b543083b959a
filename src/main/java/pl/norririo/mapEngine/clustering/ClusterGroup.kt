package pl.norririo.mapEngine.clustering

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer

/**
 * One group of clustered markers. Items whose positions fall in the same square of the screen
 * grid at the camera's whole zoom level form a cluster; clustering runs again when the items
 * change or the camera settles at another zoom level.
 */
class ClusterGroup<T : ClusterItem, R>(
    private val mapView: AndroidMapView,
    private val renderer: DefaultClusterRenderer<T, R>,
    val tag: ClusterGroupTag
) {
    private var minClusterSize = 2
    private var items: List<T> = emptyList()
    private var renderedItems: List<T>? = null
    private var renderedZoom: Int? = null
    private val mutex = Mutex()

    fun setMinClusterSize(size: Int) {
        minClusterSize = size
    }

    suspend fun clusterItems(items: List<T>) {
        this.items = items
        cluster()
    }

    suspend fun onCameraIdle() {
        cluster()
    }

    private suspend fun cluster() = mutex.withLock {
        val engine = mapView.waitForEngine()
        val zoom = floor(engine.getCameraPosition().zoom).toInt()
        val current = items
        if (current == renderedItems && zoom == renderedZoom) return@withLock
        val clusters = current
            .groupBy { gridCell(it, zoom) }
            .values
            .map { cellItems ->
                Cluster(
                    LatLng.create(cellItems.map { it.latitude }.average(), cellItems.map { it.longitude }.average()),
                    cellItems
                )
            }
        renderer.render(clusters, minClusterSize)
        renderedItems = current
        renderedZoom = zoom
        engine.clusterFinished()
    }

    /** The grid square of [position] in Web Mercator pixels of 512-pixel tiles at [zoom]. */
    private fun gridCell(position: LatLng, zoom: Int): Pair<Int, Int> {
        val worldSize = 512.0 * 2.0.pow(zoom)
        val x = (position.longitude + 180) / 360 * worldSize
        val phi = position.latitude.coerceIn(-85.0511, 85.0511) * PI / 180
        val y = (1 - ln(tan(PI / 4 + phi / 2)) / PI) / 2 * worldSize
        return floor(x / CELL_SIZE).toInt() to floor(y / CELL_SIZE).toInt()
    }

    private companion object {
        const val CELL_SIZE = 100.0
    }
}
