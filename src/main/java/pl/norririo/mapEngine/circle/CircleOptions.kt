package pl.norririo.mapEngine.circle

import androidx.annotation.ColorInt
import pl.norririo.library.latLngAlt.LatLng

/**
 * A circle of [radius] screen pixels around [center].
 */
class CircleOptions(
    val center: LatLng,
    val radius: Double,
    @ColorInt val color: Int
)
