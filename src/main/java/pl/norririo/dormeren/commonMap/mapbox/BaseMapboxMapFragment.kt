package pl.norririo.dormeren.commonMap.mapbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapboxEngine.MapboxView

/**
 * Base of the Mapbox map screens: the subclass names its map view and style; the style is loaded
 * when the view is made, which makes the map's engine ready for [MapboxView.postOnMap] work.
 * The style [AppConstants.mapVectorTileKey] is the offline map once it is downloaded (the local
 * server serves it), else the server's online one.
 */
abstract class BaseMapboxMapFragment : Fragment() {

    abstract val concreteMapView: MapboxView
    abstract val defaultStyleUrl: String

    val mapView: MapboxView
        get() = concreteMapView

    private val offlineMap: VectorMapTilesDirectory by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        concreteMapView.loadStyle(
            when {
                defaultStyleUrl != AppConstants.mapVectorTileKey -> defaultStyleUrl
                offlineMap.isDownloaded -> AppConstants.vectorMapTileUrl
                else -> AppConstants.onlineVectorMapTileUrl
            }
        )
    }

    fun centerCameraAction(point: LatLng): (MapEngine<*>) -> Unit = { engine ->
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(point, CENTER_ZOOM))
    }

    private companion object {
        const val CENTER_ZOOM = 16.0
    }
}
