/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a line annotation; it keeps
 * what the app set on it.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.Annotation

class PolylineAnnotation internal constructor(
    id: Long,
    var points: List<Point>,
    var lineColorString: String?,
    var lineWidth: Double?,
    var lineOffset: Double?,
    var lineJoin: LineJoin?,
) : Annotation<List<Point>>(id)
