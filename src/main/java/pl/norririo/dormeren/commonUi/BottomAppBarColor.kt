package pl.norririo.dormeren.commonUi

import android.content.res.ColorStateList
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.library.viewUtilsLibrary.loadColorAttr

/** Colours the bottom bar of a screen with the theme's primary colour and its icons to match. */
fun BottomAppBar.prepareColor() {
    backgroundTint = ColorStateList.valueOf(context.loadColorAttr(com.google.android.material.R.attr.colorPrimary))
    val onPrimary = context.loadColorAttr(com.google.android.material.R.attr.colorOnPrimary)
    navigationIcon?.setTint(onPrimary)
    overflowIcon?.setTint(onPrimary)
}
