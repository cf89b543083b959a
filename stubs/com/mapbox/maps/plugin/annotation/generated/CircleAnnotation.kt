/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a circle annotation; it keeps
 * what the app set on it.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.Annotation

class CircleAnnotation internal constructor(
    id: Long,
    var point: Point,
    var circleRadius: Double?,
    var circleColorString: String?,
) : Annotation<Point>(id)
