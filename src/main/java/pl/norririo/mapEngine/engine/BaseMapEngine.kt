/*
 * Every added marker, line, polygon and circle is kept in a map keyed by its own object, with the
 * native object the concrete engine made for it as the value, so adds, updates and removals go
 * through the abstract native hooks and these maps together. Clicks run the other way: the
 * subclass passes a native marker or a map position in, a marker is found by scanning the map
 * values, polygons are hit by ray casting on coordinates and lines by pixel distance on screen,
 * and the matching listeners run. The single-update camera overload stays abstract, and the
 * listener and sequence forms end in it or in the sequence.
 */
package pl.norririo.mapEngine.engine

import android.graphics.PointF
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.circle.Circle
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.Polygon
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import kotlin.math.hypot

/**
 * The engine-neutral half of a [MapEngine]: it keeps the markers, lines, polygons and circles with
 * the native objects of the concrete map (types [M], [L], [P], [C]) and all click listeners, and
 * tells which listeners a marker or map click reaches. The concrete engine draws the native objects
 * and reports native marker and map clicks to [onMarkerClicked] and [onMapClicked].
 */
abstract class BaseMapEngine<T, M, L, P, C> : MapEngine<T> {

    /**
     * Marker, Polyline and Circle do not override equals, so these keys match by identity, and
     * insertion order fixes the order of getMarkers and of hit lists.
     */
    private val markers = LinkedHashMap<Marker, M>()
    private val polylines = LinkedHashMap<Polyline, L>()
    private val polygons = LinkedHashMap<Polygon, P>()
    private val circles = LinkedHashMap<Circle, C>()

    /**
     * Only one marker click listener and one drag listener are kept; each set call replaces the
     * previous one.
     */
    private var onMarkerClickListener: ((Marker?) -> Unit)? = null
    private var onMarkerDraggedListener: ((Marker?) -> Unit)? = null
    /**
     * Cluster listeners only accumulate; no method here removes one.
     */
    private val clusterItemClickListeners = mutableListOf<(Pair<Marker, ClusterItem>) -> Unit>()
    private val clusterClickListeners = mutableListOf<(Pair<Marker, Cluster<*>>) -> Unit>()
    private val polylinesClickListeners = mutableListOf<(List<Polyline>, LatLng) -> Unit>()
    /**
     * One click listener per polyline or polygon; adding another for the same one replaces it.
     */
    private val polylineListeners = LinkedHashMap<Polyline, (LatLng) -> Unit>()
    private val polygonListeners = LinkedHashMap<Polygon, () -> Unit>()
    private var polygonsClickListener: ((List<Polygon>, LatLng) -> Unit)? = null
    /**
     * Each map click listener is paired with its weight, which is only used for ordering when a
     * click arrives.
     */
    private val mapClickListeners = mutableListOf<Pair<Int, (LatLng) -> Boolean>>()
    /**
     * Counts clusterFinished calls and is only read by getMapStatus.
     */
    private var clusterPasses = 0

    /**
     * The native handle returned here is what onMarkerClicked and onMarkerDragged later get back,
     * so it must equal the value stored in markers for the lookup to succeed.
     */
    protected abstract fun createNativeMarker(options: MarkerOptions<T>): M
    protected abstract fun updateNativeMarker(nativeMarker: M, options: MarkerOptions<T>)
    protected abstract fun removeNativeMarker(nativeMarker: M)
    /**
     * Read when a marker is added and again on each update, so the stored height always follows
     * the latest icon.
     */
    protected abstract fun iconHeight(icon: T): Int
    protected abstract fun createNativePolyline(options: PolylineOptions): L
    protected abstract fun removeNativePolyline(nativePolyline: L)
    protected abstract fun createNativePolygon(options: PolygonOptions): P
    protected abstract fun removeNativePolygon(nativePolygon: P)
    protected abstract fun createNativeCircle(options: CircleOptions): C
    protected abstract fun removeNativeCircle(nativeCircle: C)

    /** Screen pixel of [position], for telling which lines a click hits. */
    protected abstract fun toScreenLocation(position: LatLng): PointF

    /** How far from a line, in pixels, a click still hits it. */
    protected abstract val lineClickTolerance: Float

    /**
     * For example "markers=3, polylines=1, polygons=0, circles=0, clusterPasses=2".
     */
    override fun getMapStatus(): String =
        "markers=${markers.size}, polylines=${polylines.size}, polygons=${polygons.size}, " +
            "circles=${circles.size}, clusterPasses=$clusterPasses"

    override fun clusterFinished() {
        clusterPasses++
    }

    /**
     * A copy, so the caller may remove markers while walking the result.
     */
    override fun getMarkers(): List<Marker> = markers.keys.toList()

    /**
     * Always returns a marker here; if createNativeMarker throws, nothing is stored.
     */
    override fun addMarker(markerOptions: MarkerOptions<T>): Marker? {
        val marker = Marker(markerOptions.latLng, iconHeight(markerOptions.icon))
        markers[marker] = createNativeMarker(markerOptions)
        return marker
    }

    override fun updateMarker(marker: Marker?, options: MarkerOptions<T>): Boolean {
        // Returns false for null or for a marker this engine no longer holds, such as one already
        // removed; `marker` is non-null from here on.
        val nativeMarker = markers[marker ?: return false] ?: return false
        // The native marker is changed before the Marker fields, so position and iconHeight always
        // match the options just drawn.
        updateNativeMarker(nativeMarker, options)
        marker.position = options.latLng
        marker.iconHeight = iconHeight(options.icon)
        return true
    }

    override fun removeAllMarkers() {
        // Marker objects held elsewhere keep their fields, but updateMarker returns false for them
        // after this.
        markers.values.forEach(::removeNativeMarker)
        markers.clear()
    }

    override fun removeMarker(marker: Marker?) {
        // The native marker is removed only when the map still held it, so a repeated call for the
        // same marker does nothing.
        markers.remove(marker ?: return)?.let(::removeNativeMarker)
    }

    override fun setOnMarkerClickListener(listener: (Marker?) -> Unit) {
        onMarkerClickListener = listener
    }

    override fun setOnMarkerDraggedListener(listener: (Marker?) -> Unit) {
        onMarkerDraggedListener = listener
    }

    override fun addOnClusterItemClickListener(listener: (Pair<Marker, ClusterItem>) -> Unit) {
        clusterItemClickListeners.add(listener)
    }

    override fun addOnClusterClickListener(listener: (Pair<Marker, Cluster<*>>) -> Unit) {
        clusterClickListeners.add(listener)
    }

    override fun addPolyline(polylineOptions: PolylineOptions): Polyline {
        // The polyline keeps a reference to this engine so that Polyline.remove comes back to
        // removePolyline.
        val polyline = Polyline(polylineOptions, this)
        polylines[polyline] = createNativePolyline(polylineOptions)
        return polyline
    }

    override fun removePolyline(polyline: Polyline?) {
        polylines.remove(polyline ?: return)?.let(::removeNativePolyline)
        // The per-line listener is dropped even when the line was not in the map.
        polylineListeners.remove(polyline)
    }

    override fun addPolygon(polygonOptions: PolygonOptions?): Polygon? {
        // Null options give null and create nothing.
        val options = polygonOptions ?: return null
        val polygon = Polygon(options.fillColor, options.strokeColor, options.points, this)
        polygons[polygon] = createNativePolygon(options)
        return polygon
    }

    override fun removePolygon(polygon: Polygon?) {
        polygons.remove(polygon ?: return)?.let(::removeNativePolygon)
        polygonListeners.remove(polygon)
    }

    override fun addCircle(circleOptions: CircleOptions): Circle? {
        val circle = Circle(circleOptions, this)
        circles[circle] = createNativeCircle(circleOptions)
        return circle
    }

    override fun removeCircle(circle: Circle) {
        circles.remove(circle)?.let(::removeNativeCircle)
    }

    override fun addOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit) {
        polylinesClickListeners.add(listener)
    }

    override fun removeOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit) {
        polylinesClickListeners.remove(listener)
    }

    override fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit) {
        polylineListeners[polyline] = listener
    }

    override fun removeOnClickListener(polyline: Polyline) {
        polylineListeners.remove(polyline)
    }

    override fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit) {
        polygonListeners[polygon] = listener
    }

    override fun removeOnClickListener(polygon: Polygon) {
        polygonListeners.remove(polygon)
    }

    override fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit) {
        polygonsClickListener = listener
    }

    override fun addOnMapClickListener(weight: Int, onMapClickListener: (LatLng) -> Boolean) {
        mapClickListeners.add(weight to onMapClickListener)
    }

    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, cameraUpdateListener: CameraUpdateListener) {
        // Adapts the listener object to the lambda overload, which the concrete engine implements.
        updateCamera(cameraPositionUpdate) { cameraUpdateListener.onCameraUpdateFinished() }
    }

    override fun updateCamera(sequence: CameraUpdateSequence, onFinished: (() -> Unit)?) {
        // Wrapping lets a null onFinished be passed while the sequence still gets a non-null
        // callback.
        sequence.execute(this) { onFinished?.invoke() }
    }

    /** A tap on [nativeMarker]: the marker listener, then the cluster item or cluster listeners. */
    protected fun onMarkerClicked(nativeMarker: M): Boolean {
        // Linear scan of the native values; a native marker not held here (for example one just
        // removed) gives false and no listener runs.
        val marker = markers.entries.firstOrNull { it.value == nativeMarker }?.key ?: return false
        // The general listener runs first, then the tag decides: a ClusterItem or a Cluster
        // reaches its listeners, any other tag or null reaches none.
        onMarkerClickListener?.invoke(marker)
        when (val shown = marker.tag) {
            is ClusterItem -> clusterItemClickListeners.toList().forEach { it(marker to shown) }
            is Cluster<*> -> clusterClickListeners.toList().forEach { it(marker to shown) }
        }
        return true
    }

    protected fun onMarkerDragged(nativeMarker: M) {
        val marker = markers.entries.firstOrNull { it.value == nativeMarker }?.key ?: return
        onMarkerDraggedListener?.invoke(marker)
    }

    /**
     * A tap on the map at [position]: the polygons holding it and the lines passing near it get
     * their listeners, then the map click listeners run, highest weight first, until one returns
     * true. Returns whether one did.
     */
    protected fun onMapClicked(position: LatLng): Boolean {
        // Every polygon enclosing the point is hit, so overlapping polygons each get their
        // listener, and the group listener gets them all in insertion order.
        val hitPolygons = polygons.keys.filter { it.points.encloses(position) }
        if (hitPolygons.isNotEmpty()) {
            hitPolygons.forEach { polygonListeners[it]?.invoke() }
            polygonsClickListener?.invoke(hitPolygons, position)
        }
        // Lines are hit in screen pixels rather than coordinates, so the hit width stays the same
        // at every zoom.
        val hitPolylines = polylines.keys.filter { it.isNear(position) }
        if (hitPolylines.isNotEmpty()) {
            hitPolylines.forEach { polylineListeners[it]?.invoke(position) }
            polylinesClickListeners.toList().forEach { it(hitPolylines, position) }
        }
        // sortedByDescending is stable, so equal weights keep the order they were added in; `any`
        // stops at the first true, while polygon and line listeners above have already run
        // whatever is returned, and an empty list gives false.
        return mapClickListeners.sortedByDescending { it.first }.any { (_, listener) -> listener(position) }
    }

    private fun Polyline.isNear(position: LatLng): Boolean {
        val click = toScreenLocation(position)
        // zipWithNext pairs consecutive projected points into segments, so a line of fewer than
        // two points has no segment and is never hit.
        return options.points.map(::toScreenLocation).zipWithNext().any { (start, end) ->
            distanceToSegment(click, start, end) <= lineClickTolerance
        }
    }

    private fun distanceToSegment(point: PointF, start: PointF, end: PointF): Float {
        val dx = end.x - start.x
        val dy = end.y - start.y
        val lengthSquared = dx * dx + dy * dy
        // t is the projection of the point onto the segment, clamped to its ends; e.g. start
        // (0,0), end (10,0), point (5,3) gives t 0.5 and distance 3, while point (15,4) gives t
        // 1.5, clamped to 1, and distance hypot(5,4) ≈ 6.4; a zero-length segment measures to its
        // start.
        val t = if (lengthSquared == 0f) 0f else (((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared).coerceIn(0f, 1f)
        return hypot(point.x - (start.x + t * dx), point.y - (start.y + t * dy))
    }

    /** Ray casting over latitude and longitude. */
    private fun List<LatLng>.encloses(position: LatLng): Boolean {
        var inside = false
        // An empty list has no indices, so it never encloses anything.
        for (i in indices) {
            val a = this[i]
            // b is the previous vertex, so index 0 pairs with the last vertex and the ring closes
            // without repeating its first point.
            val b = this[(i + size - 1) % size]
            // The first test keeps only edges that straddle the point's latitude, which also keeps
            // the division from being by zero; the second counts the edge when it lies east of the
            // point. E.g. square lat 0..10, lng 0..10 and point (5,5): only the edge at longitude
            // 10 counts, one toggle, so inside.
            if ((a.latitude > position.latitude) != (b.latitude > position.latitude) &&
                position.longitude < (b.longitude - a.longitude) * (position.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
            ) {
                inside = !inside
            }
        }
        return inside
    }
}
