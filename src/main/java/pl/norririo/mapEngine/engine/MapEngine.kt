/*
 * Declares the contract a map backend implements; the type argument T is used only by
 * MarkerOptions. Callers add markers, polylines, polygons, circles and tiles, keeping the returned
 * handles for later update, removal or per-shape listeners. They also steer the camera, toggle
 * gestures and register callbacks for clicks, drags, clusters, gestures, idle and movement.
 */
package pl.norririo.mapEngine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.circle.Circle
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.layer.MapLayerPoi
import pl.norririo.mapEngine.listeners.MoveGestureListener
import pl.norririo.mapEngine.listeners.RotateGestureListener
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.Polygon
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.tile.MapTile

/**
 * Because T appears only in the input positions of addMarker and updateMarker, a MapEngine<*>
 * reference cannot pass MarkerOptions to them but can call every other member.
 */
interface MapEngine<T> {
    // methods
    fun setRotateGesturesEnabled(enabled: Boolean)
    fun setScrollGesturesEnabled(enabled: Boolean)
    fun setZoomGesturesEnabled(enabled: Boolean)
    fun setTiltGesturesEnabled(enabled: Boolean)
    fun getMapStatus(): String
    fun clusterFinished()
    fun addPolyline(polylineOptions: PolylineOptions): Polyline

    fun getVisibleBounds(): MapBounds
    fun getMarkers(): List<Marker>

    /**
     * The result is nullable, so callers must handle a null marker.
     */
    fun addMarker(markerOptions: MarkerOptions<T>): Marker?
    fun updateMarker(marker: Marker?, options: MarkerOptions<T>): Boolean
    fun removeAllMarkers()
    fun removeMarker(marker: Marker?)
    fun setOnMarkerClickListener(listener: (Marker?) -> Unit)
    fun setOnMarkerDraggedListener(listener: (Marker?) -> Unit)
    /**
     * Cluster listeners receive the marker together with its single item or whole cluster as a
     * Pair.
     */
    fun addOnClusterItemClickListener(listener: (Pair<Marker, ClusterItem>) -> Unit)
    fun addOnClusterClickListener(listener: (Pair<Marker, Cluster<*>>) -> Unit)

    fun addPolygon(polygonOptions: PolygonOptions?): Polygon?
    fun removePolygon(polygon: Polygon?)

    fun removePolyline(polyline: Polyline?)

    fun addOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit)

    fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit)
    fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit)

    /**
     * Lambdas are not equal by content, so removal can match only if the caller keeps the exact
     * function object it added.
     */
    fun removeOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit)
    fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit)
    fun addCircle(circleOptions: CircleOptions): Circle?
    fun removeCircle(circle: Circle)

    /**
     * The per-shape removals pair with addOnPolygonListener and addOnPolylineListener, keyed by
     * the same shape handle.
     */
    fun removeOnClickListener(polygon: Polygon)
    fun removeOnClickListener(polyline: Polyline)
    fun setTile(mapTile: MapTile)
    /**
     * atIndex defaults to -1, and the suspend variants below take the same arguments.
     */
    fun addTile(mapTile: MapTile, atIndex: Int = -1)
    fun removeTile(mapTile: MapTile)

    suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int = -1)
    suspend fun removeTileSuspend(mapTile: MapTile)

    fun getCameraPosition(): CameraPosition
    /**
     * Three overloads exist: an optional finish callback, a full listener, or a
     * CameraUpdateSequence.
     */
    fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)? = null)

    fun updateCamera(
        cameraPositionUpdate: CameraPositionUpdate,
        cameraUpdateListener: CameraUpdateListener
    )

    fun updateCamera(sequence: CameraUpdateSequence, onFinished: (() -> Unit)? = null)

    fun zoomTo(
        point: LatLng,
        additional: Double = 1.0,
        animate: Boolean = true
    )

    fun showUserLocationMarker(
        markerColor: Int? = null,
        markerIcon: Int? = null,
        showBearing: Boolean = false
    )

    fun addOnMapLayerPoiClickListener(onMapLayerPoiClickListener: (MapLayerPoi) -> Unit)
    fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener)
    fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener)
    fun addOnMapIdleListener(onMapIdleListener: () -> Unit)
    /**
     * Unlike the other listeners, this one returns a Boolean and takes a weight that defaults to
     * 1.
     */
    fun addOnMapClickListener(weight: Int = 1, onMapClickListener: (LatLng) -> Boolean)
    fun addOnMapMoveListener(onMapMoveListener: () -> Unit)
}
