/*
 * Shows report rows as clustered markers on a map and links marker taps to a detail cloud. On
 * construction it builds a renderer and a cluster group that share one tag with the
 * ReportPoiCloud. Once the lifecycle reaches the created state, it waits for the map engine and
 * then registers click and idle listeners. Callers push data through updateMarkers, and each
 * camera idle runs the cluster group again.
 */
package pl.norririo.dormeren.featureReportProblem.map.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

class ReportMarkersWidget(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    openDetail: (SubmittedReportRow) -> Unit
) {
    internal val scope = lifecycleOwner.lifecycleScope
    private val renderer = DefaultClusterRenderer(
        mapView = mapView,
        iconGenerator = ReportClusterIconGenerator(context, ClusterIconStyle.default)
    )
    private val groupTag = ClusterGroupTag("report_pois")
    internal val clusterGroup = ClusterGroup(
        mapView,
        renderer,
        groupTag
    )
    private val guideCloud = ReportPoiCloud(mapView, groupTag, openDetail)

    init {
        clusterGroup.setMinClusterSize(6)
        scope.launchWhenCreated {
            val engine = mapView.waitForEngine()
            setMarkerClickListener(engine)
            engine.addOnMapIdleListener {
                // Each idle event starts its own coroutine in the lifecycle scope; exceptions are
                // printed and swallowed, so one failed clustering pass does not stop later idle
                // events.
                scope.launchWhenCreated {
                    try {
                        clusterGroup.onCameraIdle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setMarkerClickListener(engine: MapEngine<Bitmap>) {
        engine.addOnClusterItemClickListener { (marker, item) ->
            if (item is SubmittedReportRow) {
                guideCloud.showCloud(item, marker)
                engine.updateCamera(CameraPositionUpdate.ToPoint(marker.position))
            }
        }

        engine.addOnClusterClickListener { (marker, _) ->
            engine.zoomTo(marker.position, 2.0)
        }
    }

    /**
     * This suspends while the cluster group processes the rows, so it must be called from a
     * coroutine, such as one launched in scope.
     */
    suspend fun updateMarkers(reportRows: List<SubmittedReportRow>) {
        clusterGroup.clusterItems(reportRows)
    }
}
