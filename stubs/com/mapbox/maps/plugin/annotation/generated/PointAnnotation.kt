/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): a point (marker) annotation; it keeps
 * what the app set on it.
 */
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.Annotation

class PointAnnotation internal constructor(
    id: Long,
    var point: Point,
    var iconImageBitmap: Bitmap?,
    var iconAnchor: IconAnchor?,
) : Annotation<Point>(id)
