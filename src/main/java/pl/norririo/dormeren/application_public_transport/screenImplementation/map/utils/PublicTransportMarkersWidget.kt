package pl.norririo.dormeren.application_public_transport.screenImplementation.map.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapboxEngine.MapboxView

/**
 * Draws the stops on the map as round markers: the active stop large, the first and last stops of
 * a direction filled, the others as rings. A tap on a marker gives its stop to [onClick].
 */
class PublicTransportMarkersWidget(
    private val mapView: MapboxView,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onClick: (BusStopMarker) -> Unit
) {

    private var markers: List<Marker> = emptyList()

    /** Puts [busStopMarkers] in place of the markers drawn before. */
    suspend fun updateMarkers(busStopMarkers: List<BusStopMarker>) {
        // Made on the calling thread, so the markers of the latest call are the ones left drawn.
        val options = busStopMarkers.map { MarkerOptions(it, icon(it), AnchorType.CENTERED) to it }
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
        mapView.postOnMap { engine ->
            markers.forEach(engine::removeMarker)
            markers = options.mapNotNull { (option, busStopMarker) ->
                engine.addMarker(option)?.also { it.tag = busStopMarker }
            }
            engine.setOnMarkerClickListener { marker -> (marker?.tag as? BusStopMarker)?.let(onClick) }
        }
    }

    private fun icon(marker: BusStopMarker): Bitmap {
        val density = context.resources.displayMetrics.density
        val size = ((if (marker.isActive) 24 else 16) * density).toInt()
        val color = ContextCompat.getColor(context, R.color.public_transport_color)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radius = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        canvas.drawCircle(radius, radius, radius, paint)
        if (!marker.isActive && !marker.isStart && !marker.isEnd) {
            paint.color = 0xFFFFFFFF.toInt()
            canvas.drawCircle(radius, radius, radius * 0.6f, paint)
        }
        return bitmap
    }
}
