package pl.norririo.mapboxEngine

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.ViewGroup
import com.mapbox.maps.MapView
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapboxEngine.converter.toMapboxLatLng

/**
 * The Mapbox map of the map layouts. Its engine is ready once a style has been loaded with
 * [loadStyle]; the clouds lie in a frame over the map.
 */
class MapboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AndroidMapView(context, attrs) {

    private val mapView = MapView(context)
    private val engine = MapboxMapEngine(mapView)

    override val cloudContainer: CloudContainer

    init {
        addView(mapView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        inflate(context, R.layout.cloud_frame, this)
        cloudContainer = CloudContainer(this, findViewById(R.id.cloud_container_in_frame))
    }

    fun loadStyle(styleUrl: String) {
        mapView.getMapboxMap().loadStyleUri(styleUrl) { onEngineReady(engine) }
    }

    override fun toScreenLocation(position: LatLng): PointF {
        val pixel = mapView.getMapboxMap().pixelForCoordinate(position.toMapboxLatLng())
        return PointF(pixel.x.toFloat(), pixel.y.toFloat())
    }
}
