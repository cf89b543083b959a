/*
 * Corner points of a polygon, with fill and outline colors as packed ARGB ints.
 */
package pl.norririo.mapEngine.polygon

import androidx.annotation.ColorInt
import pl.norririo.library.latLngAlt.LatLng

class PolygonOptions(
    val points: List<LatLng>,
    @ColorInt val fillColor: Int,
    @ColorInt val strokeColor: Int
)
