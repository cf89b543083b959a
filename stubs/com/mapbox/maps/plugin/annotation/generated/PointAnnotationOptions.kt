/*
 * Stand-in for the Mapbox Maps SDK (not served by any registry; a renderer): the options of a point (marker)
 * annotation.
 */
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationOptions

class PointAnnotationOptions : AnnotationOptions<PointAnnotation> {
    private var point: Point? = null
    private var iconImage: Bitmap? = null
    private var iconAnchor: IconAnchor? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }

    override fun build(id: Long) = PointAnnotation(id, checkNotNull(point) { "point is required" }, iconImage, iconAnchor)
}
