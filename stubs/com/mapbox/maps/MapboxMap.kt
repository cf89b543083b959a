/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the map's controller.
 * It draws nothing; it keeps the loaded style (read from its URI), the camera (centre and zoom;
 * bearing, pitch and padding stay 0) and the idle and camera-change listeners, and computes the Web Mercator
 * projection the real map uses (512-pixel tiles), so camera fitting, visible bounds and screen
 * positions give real values.
 */
package com.mapbox.maps

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

class MapboxMap internal constructor(private val mapView: MapView) {

    private var style: Style? = null

    var cameraState: CameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    private val idleListeners = mutableListOf<OnMapIdleListener>()
    private val cameraChangeListeners = mutableListOf<OnCameraChangeListener>()

    /**
     * Reads the style JSON at [styleUri] at once (no tile is fetched) and calls [onStyleLoaded]; a
     * style that cannot be read is not loaded, as the map's load error.
     */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = try {
            Style.read(styleUri)
        } catch (e: Exception) {
            android.util.Log.e("MapboxMap", "Style $styleUri not loaded", e)
            return
        }
        style = loaded
        onStyleLoaded.onStyleLoaded(loaded)
        notifyIdle()
    }

    fun getStyle(): Style? = style

    fun setCamera(cameraOptions: CameraOptions) {
        cameraState = CameraState(
            center = cameraOptions.center ?: cameraState.center,
            padding = cameraState.padding,
            zoom = (cameraOptions.zoom ?: cameraState.zoom).coerceIn(MIN_ZOOM, MAX_ZOOM),
            bearing = cameraState.bearing,
            pitch = cameraState.pitch,
        )
        val now = System.currentTimeMillis()
        cameraChangeListeners.toList().forEach { it.onCameraChanged(CameraChangedEventData(now, now)) }
        notifyIdle()
    }

    /** The animation ends at once: the camera is set and [animatorListener] told of the end. */
    fun easeTo(cameraOptions: CameraOptions, animatorListener: Animator.AnimatorListener? = null) {
        val animator = ValueAnimator()
        animatorListener?.onAnimationStart(animator)
        setCamera(cameraOptions)
        animatorListener?.onAnimationEnd(animator)
    }

    /** The camera that shows all [coordinates] inside the view less [padding]. */
    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets): CameraOptions {
        val xs = coordinates.map { worldX(it.longitude(), 0.0) }
        val ys = coordinates.map { worldY(it.latitude(), 0.0) }
        val spanX = (xs.max() - xs.min()) * pixelRatio()
        val spanY = (ys.max() - ys.min()) * pixelRatio()
        val width = max(1.0, viewWidth() - padding.left - padding.right)
        val height = max(1.0, viewHeight() - padding.top - padding.bottom)
        val zoom = when {
            spanX == 0.0 && spanY == 0.0 -> MAX_ZOOM
            else -> min(log2(width / max(spanX, 1e-9)), log2(height / max(spanY, 1e-9)))
        }.coerceIn(MIN_ZOOM, MAX_ZOOM)
        val center = Point.fromLngLat(
            longitude((xs.min() + xs.max()) / 2, 0.0),
            latitude((ys.min() + ys.max()) / 2, 0.0),
        )
        return CameraOptions.Builder().center(center).zoom(zoom).build()
    }

    /** The bounds the view shows with [cameraOptions] applied to the current camera. */
    fun coordinateBoundsForCamera(cameraOptions: CameraOptions): CoordinateBounds {
        val center = cameraOptions.center ?: cameraState.center
        val zoom = cameraOptions.zoom ?: cameraState.zoom
        val halfWidth = viewWidth() / 2 / pixelRatio()
        val halfHeight = viewHeight() / 2 / pixelRatio()
        val x = worldX(center.longitude(), zoom)
        val y = worldY(center.latitude(), zoom)
        return CoordinateBounds(
            southwest = Point.fromLngLat(longitude(x - halfWidth, zoom), latitude(y + halfHeight, zoom)),
            northeast = Point.fromLngLat(longitude(x + halfWidth, zoom), latitude(y - halfHeight, zoom)),
        )
    }

    /** Screen pixel of [coordinate] for the current camera (bearing and pitch left out). */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val zoom = cameraState.zoom
        val dx = worldX(coordinate.longitude(), zoom) - worldX(cameraState.center.longitude(), zoom)
        val dy = worldY(coordinate.latitude(), zoom) - worldY(cameraState.center.latitude(), zoom)
        return ScreenCoordinate(viewWidth() / 2 + dx * pixelRatio(), viewHeight() / 2 + dy * pixelRatio())
    }

    /** The stand-in renders no features, so the answer is always an empty list. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryFeaturesCallback,
    ) {
        callback.run(Expected(value = emptyList()))
    }

    fun addOnMapIdleListener(onMapIdleListener: OnMapIdleListener) {
        idleListeners.add(onMapIdleListener)
    }

    fun addOnCameraChangeListener(onCameraChangeListener: OnCameraChangeListener) {
        cameraChangeListeners.add(onCameraChangeListener)
    }

    private fun notifyIdle() {
        val now = System.currentTimeMillis()
        idleListeners.toList().forEach { it.onMapIdle(MapIdleEventData(now, now)) }
    }

    private fun pixelRatio(): Double = mapView.resources.displayMetrics.density.toDouble()

    // A view not laid out yet is taken as a phone screen, so the camera can still be fitted.
    private fun viewWidth(): Double = mapView.width.takeIf { it > 0 }?.toDouble() ?: (360 * pixelRatio())

    private fun viewHeight(): Double = mapView.height.takeIf { it > 0 }?.toDouble() ?: (640 * pixelRatio())

    private companion object {
        const val TILE_SIZE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0

        fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

        fun worldX(longitude: Double, zoom: Double) = (longitude + 180) / 360 * worldSize(zoom)

        fun worldY(latitude: Double, zoom: Double): Double {
            val phi = latitude.coerceIn(-85.0511, 85.0511) * PI / 180
            return (1 - ln(tan(PI / 4 + phi / 2)) / PI) / 2 * worldSize(zoom)
        }

        fun longitude(x: Double, zoom: Double) = x / worldSize(zoom) * 360 - 180

        fun latitude(y: Double, zoom: Double) =
            (2 * atan(exp(PI * (1 - 2 * y / worldSize(zoom)))) - PI / 2) * 180 / PI
    }
}
