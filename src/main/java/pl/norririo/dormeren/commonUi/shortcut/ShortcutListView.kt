/*
 * Builds a full-width row from a Shortcut: a 32dp icon loaded from its photo, then a 16sp label. A
 * tap anywhere on the row calls the shortcut's onClick.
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
 * A row of the home shortcuts: icon and label; a tap runs the shortcut.
 */
@SuppressLint("ViewConstructor")
class ShortcutListView(context: Context, shortcut: Shortcut) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16dp around the row, reused as the label's left padding to keep it off the icon.
        val padding = dip(16)
        setPadding(padding, padding, padding, padding)
        // Full width, so the whole line takes taps, not only the icon and the text.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val icon = ImageView(context)
        addView(icon, LayoutParams(dip(32), dip(32)))
        shortcut.photo.load(this).loadInto(icon)
        addView(TextView(context).apply {
            text = shortcut.label.getText(context)
            textSize = 16f
            setPadding(padding, 0, 0, 0)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        onClick { shortcut.onClick() }
    }
}
