/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the options of a circle
 * annotation.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationOptions

class CircleAnnotationOptions : AnnotationOptions<CircleAnnotation> {
    private var point: Point? = null
    private var circleRadius: Double? = null
    private var circleColor: String? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withCircleRadius(circleRadius: Double) = apply { this.circleRadius = circleRadius }
    fun withCircleColor(circleColor: String) = apply { this.circleColor = circleColor }

    override fun build(id: Long) = CircleAnnotation(id, checkNotNull(point) { "point is required" }, circleRadius, circleColor)
}
