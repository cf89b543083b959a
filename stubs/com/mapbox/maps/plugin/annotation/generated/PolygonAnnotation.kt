/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a polygon annotation; it keeps
 * what the app set on it.
 */
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.Annotation

class PolygonAnnotation internal constructor(
    id: Long,
    var points: List<List<Point>>,
    var fillColorString: String?,
    var fillOutlineColorString: String?,
) : Annotation<List<List<Point>>>(id)
