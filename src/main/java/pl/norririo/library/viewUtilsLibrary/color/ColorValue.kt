package pl.norririo.library.viewUtilsLibrary.color

import androidx.annotation.ColorInt

/**
 * One color, or a pair of colors drawn together (e.g. a line and its dashes).
 */
sealed class ColorValue {
    data class Single(@ColorInt val color: Int) : ColorValue()
    data class Double(@ColorInt val firstColor: Int, @ColorInt val secondColor: Int) : ColorValue()
}
