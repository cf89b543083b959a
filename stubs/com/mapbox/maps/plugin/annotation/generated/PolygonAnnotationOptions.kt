/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the options of a polygon
 * annotation.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationOptions

class PolygonAnnotationOptions : AnnotationOptions<PolygonAnnotation> {
    private var points: List<List<Point>> = emptyList()
    private var fillColor: String? = null
    private var fillOutlineColor: String? = null

    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    fun withFillColor(fillColor: String) = apply { this.fillColor = fillColor }
    fun withFillOutlineColor(fillOutlineColor: String) = apply { this.fillOutlineColor = fillOutlineColor }

    override fun build(id: Long) = PolygonAnnotation(id, points, fillColor, fillOutlineColor)
}
