/*
 * Converts between density-independent pixels and pixels using the display density, for contexts,
 * fragments and views. It also reads and sets the top padding while keeping the other paddings.
 */
package pl.norririo.library.viewUtilsLibrary

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Density-independent pixels to pixels.
 */
fun Context.dip(value: Int): Int = dip(value.toFloat())
/**
 * toInt truncates: at density 1.5, 3 dp is 4.5 and becomes 4 pixels.
 */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Fragment.dip(value: Int): Int = requireContext().dip(value)
fun Fragment.dip(value: Float): Int = requireContext().dip(value)
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)

/**
 * Pixels to density-independent pixels.
 */
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density
/**
 * No rounding is applied, so the result can have a fraction.
 */
fun Fragment.px2dip(px: Int): Float = requireContext().px2dip(px)

/**
 * The left, right and bottom paddings are kept as they are.
 */
fun View.setTopPadding(px: Int) {
    setPadding(paddingLeft, px, paddingRight, paddingBottom)
}

var View.topPadding: Int
    get() = paddingTop
    /**
     * The JvmName avoids a clash between this setter and the setTopPadding function, which share a
     * JVM signature.
     */
    @JvmName("assignTopPadding")
    set(value) = setTopPadding(value)
