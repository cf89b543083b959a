package pl.norririo.dormeren.commonUi.textView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The secondary line of a card (for example an event's date): smaller text in the theme's secondary colour.
 */
class SecondaryCardTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        val colors = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
        colors.getColorStateList(0)?.let { setTextColor(it) }
        colors.recycle()
        textSize = 12f
    }
}
