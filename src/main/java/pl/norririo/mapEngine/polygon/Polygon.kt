/*
 * Holds a polygon drawn by a map engine: its colours, its vertices and an optional tag. It
 * forwards removal and click-listener changes to the engine it was created with. Equality and
 * hashing use only the two colours and the points, so the tag is ignored as well.
 */
package pl.norririo.mapEngine.polygon

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.engine.BaseMapEngine

class Polygon(
    val fillColor: Int,
    val strokeColor: Int,
    val points: List<LatLng>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *, *>,
) {
    var tag: Any? = null

    /**
     * Computed once, on first access, from the points with no altitude given; the !! throws a
     * NullPointerException if MapBounds.fromOrNull returns null for these points.
     */
    val bounds: MapBounds by lazy { MapBounds.fromOrNull(points.map { LatLngAlt.create(it.latitude, it.longitude) })!! }

    fun remove() {
        baseMapEngine.removePolygon(this)
    }

    fun addOnClickListener(listener: () -> Unit) {
        baseMapEngine.addOnPolygonListener(this, listener)
    }

    fun removeOnClickListener() {
        baseMapEngine.removeOnClickListener(this)
    }

    // The map engine is deliberately left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false
        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        if (points != other.points) return false
        return true
    }

    /**
     * Uses the same fields as equals. For example, fillColor 1, strokeColor 2 and a points hash h
     * give (1*31+2)*31+h = 1023+h.
     */
    override fun hashCode(): Int = (fillColor * 31 + strokeColor) * 31 + points.hashCode()

    override fun toString(): String =
        "Polygon(fillColor=$fillColor, strokeColor=$strokeColor, points=$points)"
}
