package pl.norririo.library.presentationUtils.color

import androidx.annotation.ColorInt

/**
 * From an Android ARGB color int.
 */
fun Color.Companion.fromAndroidColor(@ColorInt color: Int): Color = Color(
    red = android.graphics.Color.red(color),
    green = android.graphics.Color.green(color),
    blue = android.graphics.Color.blue(color),
    alpha = android.graphics.Color.alpha(color)
)
