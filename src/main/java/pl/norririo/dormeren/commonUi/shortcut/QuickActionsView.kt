/*
 * Builds a vertical button from a Shortcut: a 32dp icon loaded from the shortcut's photo above a
 * centred 12sp label. A tap anywhere on the button calls the shortcut's onClick.
 */
package pl.norririo.dormeren.commonUi.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick

/**
 * A quick-action button of a detail screen: icon above its label; a tap runs the shortcut.
 */
@SuppressLint("ViewConstructor")
class QuickActionsView(context: Context, shortcut: Shortcut) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = dip(8)
        setPadding(padding, padding, padding, padding)
        // Zero width with weight 1 makes buttons in a horizontal row share its width equally; four
        // buttons each take a quarter.
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

        val icon = ImageView(context)
        addView(icon, LayoutParams(dip(32), dip(32)))
        shortcut.photo.load(this).loadInto(icon)
        addView(TextView(context).apply {
            // The label is resolved with this view's context, so a resource label follows that
            // context's locale.
            text = shortcut.label.getText(context)
            gravity = Gravity.CENTER_HORIZONTAL
            textSize = 12f
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        onClick { shortcut.onClick() }
    }
}
