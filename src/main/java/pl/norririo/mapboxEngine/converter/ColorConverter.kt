package pl.norririo.mapboxEngine.converter

import android.graphics.Color

/**
 * An Android color as the "rgba(r, g, b, a)" text Mapbox takes.
 */
internal fun Int.toMapboxColor(): String =
    "rgba(${Color.red(this)}, ${Color.green(this)}, ${Color.blue(this)}, ${Color.alpha(this) / 255.0})"
