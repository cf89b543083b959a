/*
 * Bridges the base engine's native hooks to Mapbox annotation managers, one per kind of shape,
 * created when the engine is built; their click and drag callbacks and the map's click gesture
 * feed the base class's onMarkerClicked, onMarkerDragged and onMapClicked. Camera changes are
 * built as CameraOptions and go through moveCamera, which either eases with an animator or sets
 * the camera at once, calling the finish callback in both cases. Raster tiles become a style
 * source and layer sharing the tile's id, tracked in a list so they can be swapped. A map tap also
 * queries the style's rendered features for named points, and gesture, idle and move listeners
 * wrap the Mapbox ones.
 */
package pl.norririo.mapboxEngine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.PointF
import androidx.core.content.ContextCompat
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.generated.rasterLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.rasterSource
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotation
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.createCircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnRotateListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.cameraUpdate.CameraPaddings
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.engine.BaseMapEngine
import pl.norririo.mapEngine.layer.MapLayerPoi
import pl.norririo.mapEngine.listeners.MoveGestureListener
import pl.norririo.mapEngine.listeners.RotateGestureListener
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.converter.toLatLng
import pl.norririo.mapboxEngine.converter.toMapboxColor
import pl.norririo.mapboxEngine.converter.toMapboxLatLng
import pl.norririo.mapboxEngine.converter.toMapboxLineOptions

/**
 * The map engine on a Mapbox [MapView]: markers, lines, polygons and circles are annotations, tiles
 * are raster sources and layers of the style, and the camera moves through the Mapbox map. The view
 * hands the engine out only after the style has loaded.
 */
internal class MapboxMapEngine(
    private val mapView: MapView
) : BaseMapEngine<Bitmap, PointAnnotation, PolylineAnnotation, PolygonAnnotation, CircleAnnotation>() {

    /**
     * Taken once; every camera, style and projection call below goes through it.
     */
    private val mapboxMap = mapView.getMapboxMap()
    /**
     * Each shape kind has its own manager, and an annotation must be deleted through the manager
     * that created it.
     */
    private val polygonManager = mapView.annotations.createPolygonAnnotationManager()
    private val polylineManager = mapView.annotations.createPolylineAnnotationManager()
    private val circleManager = mapView.annotations.createCircleAnnotationManager()
    private val pointManager = mapView.annotations.createPointAnnotationManager()
    /**
     * Only tiles added through addTile are recorded here, so setTile removes those and leaves
     * other style layers alone.
     */
    private val tiles = mutableListOf<MapTile>()
    private val mapLayerPoiClickListeners = mutableListOf<(MapLayerPoi) -> Unit>()

    /**
     * Converts the dp tolerance to pixels once, at construction: e.g. 12 dp at density 2.75 gives
     * 33 px.
     */
    override val lineClickTolerance: Float = LINE_CLICK_TOLERANCE_DP * mapView.resources.displayMetrics.density

    init {
        // The clicked annotation is the object createNativeMarker returned, so the base class
        // finds its Marker by equality, and its Boolean result is returned to the manager.
        pointManager.addClickListener(OnPointAnnotationClickListener { onMarkerClicked(it) })
        pointManager.addDragListener(object : OnPointAnnotationDragListener {
            override fun onAnnotationDragStarted(annotation: Annotation<*>) = Unit
            override fun onAnnotationDrag(annotation: Annotation<*>) = Unit
            // Only the end of a drag is reported; the cast is needed because the callback receives
            // a general Annotation.
            override fun onAnnotationDragFinished(annotation: Annotation<*>) {
                onMarkerDragged(annotation as PointAnnotation)
            }
        })
        // The POI query's result does not affect the value returned here, which is whether a
        // weighted map click listener handled the tap.
        mapView.gestures.addOnMapClickListener { point ->
            queryMapLayerPoi(point)
            onMapClicked(point.toLatLng())
        }
    }

    override fun createNativeMarker(options: MarkerOptions<Bitmap>): PointAnnotation =
        pointManager.create(
            PointAnnotationOptions()
                .withPoint(options.latLng.toMapboxLatLng())
                .withIconImage(options.icon)
                .withIconAnchor(options.iconAnchorType.toIconAnchor())
        )

    override fun updateNativeMarker(nativeMarker: PointAnnotation, options: MarkerOptions<Bitmap>) {
        nativeMarker.point = options.latLng.toMapboxLatLng()
        nativeMarker.iconImageBitmap = options.icon
        nativeMarker.iconAnchor = options.iconAnchorType.toIconAnchor()
        // The field changes above reach the map only through this update call.
        pointManager.update(nativeMarker)
    }

    override fun removeNativeMarker(nativeMarker: PointAnnotation) {
        pointManager.delete(nativeMarker)
    }

    /**
     * In bitmap pixels, which is what the base class stores on the Marker.
     */
    override fun iconHeight(icon: Bitmap): Int = icon.height

    override fun createNativePolyline(options: PolylineOptions): PolylineAnnotation =
        polylineManager.create(options.toMapboxLineOptions())

    override fun removeNativePolyline(nativePolyline: PolylineAnnotation) {
        polylineManager.delete(nativePolyline)
    }

    override fun createNativePolygon(options: PolygonOptions): PolygonAnnotation =
        polygonManager.create(
            PolygonAnnotationOptions()
                .withPoints(listOf(options.points.map { it.toMapboxLatLng() }))
                .withFillColor(options.fillColor.toMapboxColor())
                .withFillOutlineColor(options.strokeColor.toMapboxColor())
        )

    override fun removeNativePolygon(nativePolygon: PolygonAnnotation) {
        polygonManager.delete(nativePolygon)
    }

    override fun createNativeCircle(options: CircleOptions): CircleAnnotation =
        circleManager.create(
            CircleAnnotationOptions()
                .withPoint(options.center.toMapboxLatLng())
                .withCircleRadius(options.radius)
                .withCircleColor(options.color.toMapboxColor())
        )

    override fun removeNativeCircle(nativeCircle: CircleAnnotation) {
        circleManager.delete(nativeCircle)
    }

    override fun toScreenLocation(position: LatLng): PointF {
        // Uses the current camera, so the result changes as the map moves.
        val pixel = mapboxMap.pixelForCoordinate(position.toMapboxLatLng())
        return PointF(pixel.x.toFloat(), pixel.y.toFloat())
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        mapView.gestures.rotateEnabled = enabled
    }

    override fun setScrollGesturesEnabled(enabled: Boolean) {
        mapView.gestures.scrollEnabled = enabled
    }

    /**
     * Zoom gestures map to pinch-to-zoom and tilt gestures to pitch.
     */
    override fun setZoomGesturesEnabled(enabled: Boolean) {
        mapView.gestures.pinchToZoomEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        mapView.gestures.pitchEnabled = enabled
    }

    override fun getVisibleBounds(): MapBounds {
        // An empty CameraOptions changes nothing, so the bounds are those of the current view.
        val bounds = mapboxMap.coordinateBoundsForCamera(CameraOptions.Builder().build())
        return MapBounds(bounds.southwest.toLatLng(), bounds.northeast.toLatLng())
    }

    override fun getCameraPosition(): CameraPosition {
        val state = mapboxMap.cameraState
        return CameraPosition(
            latitude = state.center.latitude(),
            longitude = state.center.longitude(),
            zoom = state.zoom,
            bearing = state.bearing,
            tilt = state.pitch,
            paddings = CameraPaddings(state.padding.left, state.padding.top, state.padding.right, state.padding.bottom)
        )
    }

    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        // ToPoint sets no zoom and keeps the current one; both point moves are always animated,
        // while a point list uses its own animate flag.
        when (cameraPositionUpdate) {
            is CameraPositionUpdate.ToPoint -> moveCamera(
                CameraOptions.Builder().center(cameraPositionUpdate.point.toMapboxLatLng()).build(),
                animate = true,
                onFinished
            )
            is CameraPositionUpdate.ToPointZoom -> moveCamera(
                CameraOptions.Builder()
                    .center(cameraPositionUpdate.point.toMapboxLatLng())
                    .zoom(cameraPositionUpdate.zoom)
                    .build(),
                animate = true,
                onFinished
            )
            is CameraPositionUpdate.ToPointList -> {
                // The same padding on all four sides: e.g. 40 becomes EdgeInsets(40, 40, 40, 40).
                val padding = cameraPositionUpdate.padding.toDouble()
                moveCamera(
                    mapboxMap.cameraForCoordinates(
                        cameraPositionUpdate.points.map { it.toMapboxLatLng() },
                        EdgeInsets(padding, padding, padding, padding)
                    ),
                    cameraPositionUpdate.animate,
                    onFinished
                )
            }
        }
    }

    /**
     * The zoom is relative: at 12.5 with additional 1.0 the camera goes to 13.5; no finish
     * callback is passed.
     */
    override fun zoomTo(point: LatLng, additional: Double, animate: Boolean) {
        moveCamera(
            CameraOptions.Builder()
                .center(point.toMapboxLatLng())
                .zoom(mapboxMap.cameraState.zoom + additional)
                .build(),
            animate,
            null
        )
    }

    private fun moveCamera(cameraOptions: CameraOptions, animate: Boolean, onFinished: (() -> Unit)?) {
        // Android's Animator calls onAnimationEnd after a cancel as well, so onFinished runs even
        // when the ease is interrupted.
        if (animate) {
            mapboxMap.easeTo(cameraOptions, animatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFinished?.invoke()
                }
            })
        } else {
            // Without animation the camera is set at once and the callback runs before this method
            // returns.
            mapboxMap.setCamera(cameraOptions)
            onFinished?.invoke()
        }
    }

    override fun showUserLocationMarker(markerColor: Int?, markerIcon: Int?, showBearing: Boolean) {
        val context = mapView.context
        // A null icon falls back to the default drawable; mutate keeps the tint from reaching
        // other users of the same drawable.
        val topImage = ContextCompat.getDrawable(context, markerIcon ?: R.drawable.mapbox_user_inside_icon)?.mutate()
        markerColor?.let { topImage?.setTint(it) }
        val bearingImage = ContextCompat.getDrawable(
            context,
            if (showBearing) R.drawable.mapbox_user_navigation_icon else R.drawable.mapbox_user_normal_icon
        )
        mapView.location.locationPuck = LocationPuck2D(topImage = topImage, bearingImage = bearingImage)
        mapView.location.puckBearingEnabled = showBearing
        // The location component is enabled only after the puck and bearing flag are set.
        mapView.location.enabled = true
    }

    override fun setTile(mapTile: MapTile) {
        // A copy, because removeTile changes tiles while this walks it; the new tile goes in at
        // addTile's default index.
        tiles.toList().forEach(::removeTile)
        addTile(mapTile)
    }

    override fun addTile(mapTile: MapTile, atIndex: Int) {
        // Without a loaded style nothing is added and the tile is not recorded.
        val style = mapboxMap.getStyle() ?: return
        style.addSource(rasterSource(mapTile.id) {
            tiles(listOf(mapTile.urlTemplate))
            tileSize(mapTile.tileSize.toLong())
        })
        // Source and layer share the tile id; a negative index passes null.
        style.addLayerAt(rasterLayer(mapTile.id, mapTile.id), atIndex.takeIf { it >= 0 })
        // The tile is recorded only after its source and layer are in the style.
        tiles.add(mapTile)
    }

    override fun removeTile(mapTile: MapTile) {
        val style = mapboxMap.getStyle() ?: return
        // The layer goes before its source, because Mapbox will not remove a source that a layer
        // still uses.
        style.removeStyleLayer(mapTile.id)
        style.removeStyleSource(mapTile.id)
        tiles.remove(mapTile)
    }

    /**
     * Hops to the main thread, where the style may be touched.
     */
    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) = withContext(Dispatchers.Main) {
        addTile(mapTile, atIndex)
    }

    override suspend fun removeTileSuspend(mapTile: MapTile) = withContext(Dispatchers.Main) {
        removeTile(mapTile)
    }

    override fun addOnMapLayerPoiClickListener(onMapLayerPoiClickListener: (MapLayerPoi) -> Unit) {
        mapLayerPoiClickListeners.add(onMapLayerPoiClickListener)
    }

    /** The first named point feature of the style under a tap goes to the map-layer POI listeners. */
    private fun queryMapLayerPoi(point: Point) {
        // Without listeners the feature query is skipped.
        if (mapLayerPoiClickListeners.isEmpty()) return
        // Queries at the tap's pixel; the null options set no layer list and no filter.
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
            RenderedQueryOptions(null, null)
        ) { features ->
            val poi = features.value?.firstNotNullOfOrNull { queried ->
                val name = queried.feature.getStringProperty("name")
                // A feature counts only when it has both a name property and a point geometry; the
                // first such feature wins.
                val position = queried.feature.geometry() as? Point
                if (name != null && position != null) MapLayerPoi(name, position.toLatLng()) else null
            }
            // A copy, so a listener may add listeners while the list is being walked.
            poi?.let { found -> mapLayerPoiClickListeners.toList().forEach { it(found) } }
        }
    }

    /**
     * Each call adds another Mapbox listener; nothing here removes one.
     */
    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        mapView.gestures.addOnMoveListener(object : OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) = onMoveGestureListener.onGestureStart()

            override fun onMove(detector: MoveGestureDetector): Boolean {
                onMoveGestureListener.onMove()
                // Returning false tells Mapbox the move was not consumed, so the map keeps
                // panning.
                return false
            }

            override fun onMoveEnd(detector: MoveGestureDetector) = onMoveGestureListener.onGestureEnd()
        })
    }

    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        mapView.gestures.addOnRotateListener(object : OnRotateListener {
            override fun onRotateBegin(detector: RotateGestureDetector) = onRotateGestureListener.onGestureStart()

            override fun onRotate(detector: RotateGestureDetector) = onRotateGestureListener.onRotate()

            override fun onRotateEnd(detector: RotateGestureDetector) = onRotateGestureListener.onGestureEnd()
        })
    }

    /**
     * Each call adds another Mapbox idle listener.
     */
    override fun addOnMapIdleListener(onMapIdleListener: () -> Unit) {
        mapboxMap.addOnMapIdleListener { onMapIdleListener() }
    }

    override fun addOnMapMoveListener(onMapMoveListener: () -> Unit) {
        // Camera change listeners fire on every camera change, programmatic and animated moves
        // included, not only on gestures.
        mapboxMap.addOnCameraChangeListener { onMapMoveListener() }
    }

    /**
     * Maps the engine's anchor to the Mapbox icon anchor.
     */
    private fun AnchorType.toIconAnchor(): IconAnchor = when (this) {
        AnchorType.CENTERED -> IconAnchor.CENTER
        AnchorType.BOTTOM -> IconAnchor.BOTTOM
    }

    private companion object {
        /**
         * Density-independent pixels; converted to pixels in lineClickTolerance.
         */
        const val LINE_CLICK_TOLERANCE_DP = 12
    }
}
