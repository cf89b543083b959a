/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the options of a line
 * annotation.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.AnnotationOptions

class PolylineAnnotationOptions : AnnotationOptions<PolylineAnnotation> {
    private var points: List<Point> = emptyList()
    private var lineColor: String? = null
    private var lineWidth: Double? = null
    private var lineOffset: Double? = null
    private var lineJoin: LineJoin? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun withLineColor(lineColor: String) = apply { this.lineColor = lineColor }
    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }
    fun withLineOffset(lineOffset: Double) = apply { this.lineOffset = lineOffset }
    fun withLineJoin(lineJoin: LineJoin) = apply { this.lineJoin = lineJoin }

    /**
     * If no points were set, this stub builds an empty line, whereas the SDK's build throws
     * because the geometry is missing.
     */
    override fun build(id: Long) = PolylineAnnotation(id, points, lineColor, lineWidth, lineOffset, lineJoin)
}
