/*
 * Manages station markers on a map view. It builds a cluster group whose renderer draws icons with
 * SmogIconGenerator, and a SmogPoiCloud that shares the same group tag. Setup runs in the
 * lifecycle owner's coroutine scope once the map engine is available, and only then are the click
 * and idle listeners attached, so clusters are recomputed each time the camera stops. Callers
 * supply stations through updateMarkers.
 */
package pl.norririo.dormeren.smog.map

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.dormeren.smog.models.MesureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogMarkerWidget(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    openDetail: (MesureStationDetail) -> Unit,
) {

    internal val scope = lifecycleOwner.lifecycleScope

    private val renderer = DefaultClusterRenderer(
        mapView,
        SmogIconGenerator(
            context,
            ClusterIconStyle.default
        )
    )

    private val groupTag = ClusterGroupTag("smog_pois")
    internal val clusterGroup: ClusterGroup<ViewMesureStationDetail, Bitmap> = ClusterGroup(
        mapView,
        renderer,
        groupTag
    )
    private val guideCloud = SmogPoiCloud(
        mapView = mapView,
        tag = groupTag,
        openDetail = openDetail,
    )

    init {
        clusterGroup.setMinClusterSize(6)
        scope.launch {
            // This suspends until the map engine exists, since the listeners can only be
            // registered on it.
            val engine = mapView.waitForEngine()
            setMarkerClickListener(engine)

            engine.addOnMapIdleListener {
                scope.launch {
                    // An exception from reclustering is printed here rather than escaping the
                    // launched coroutine.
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
        engine.addOnClusterItemClickListener { data ->
            val (marker, item) = data
            // Only items of this type open the info cloud and move the camera to the tapped
            // marker.
            if (item is ViewMesureStationDetail) {
                guideCloud.showCloud(item, marker)
                engine.updateCamera((CameraPositionUpdate.ToPoint(marker.position)))
            }

        }


        engine.addOnClusterClickListener {
            // Clicking a cluster zooms toward its position, passing additional = 2.0.
            engine.zoomTo(it.first.position, additional = 2.0)
        }
    }

    suspend fun updateMarkers(smogStations: List<ViewMesureStationDetail>) {
        clusterGroup.clusterItems(smogStations)
    }

}
