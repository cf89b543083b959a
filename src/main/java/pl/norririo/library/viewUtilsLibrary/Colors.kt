/*
 * Helpers that load colors from resources or theme attributes and apply them as ImageView tints.
 * The attribute form resolves a color resource through ContextCompat when the attribute points at
 * one, and otherwise uses the raw value.
 */
package pl.norririo.library.viewUtilsLibrary

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

@ColorInt
fun loadColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * The JvmName keeps this extension from clashing on the JVM with the top-level loadColor(Context,
 * Int), which has the same static signature.
 */
@ColorInt
@JvmName("loadColorOf")
fun Context.loadColor(@ColorRes id: Int): Int = loadColor(this, id)

/**
 * The color that the theme gives to [attr].
 */
@ColorInt
fun Context.loadColorAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // Passing true resolves references, so value.resourceId is set when the attribute points at a
    // color resource.
    theme.resolveAttribute(attr, value, true)
    // If the attribute is not in the theme, value.data stays 0 and the result is a fully
    // transparent color.
    return if (value.resourceId != 0) loadColor(value.resourceId) else value.data
}

/**
 * requireContext throws when the fragment is not attached.
 */
@ColorInt
fun Fragment.loadColorAttr(@AttrRes attr: Int): Int = requireContext().loadColorAttr(attr)

/**
 * ColorStateList.valueOf uses the one color for every view state.
 */
fun ImageView.setTintColorResource(@ColorRes id: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(context.loadColor(id)))
}

fun ImageView.setTintColorAttrResource(@AttrRes attr: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(context.loadColorAttr(attr)))
}

/**
 * A null tint list removes any tint from the image.
 */
fun ImageView.removeTintColor() {
    ImageViewCompat.setImageTintList(this, null)
}

/**
 * Write-only: sets the image from a drawable resource.
 */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource can only be set")
    set(value) = setImageResource(value)
