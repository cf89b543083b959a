/*
 * Lays out its children in a column and gives each a click listener as it is added, so every
 * Checkable child joins the single choice. The checked getter scans the children to report the
 * current choice.
 */
package pl.norririo.dormeren.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/** Single-choice options: a tap checks an option and clears the others. */
class CheckableTextGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** The checked option, if any. */
    val checked: View?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { (it as? Checkable)?.isChecked == true }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Replaces any click listener the child already had. A tap on a child that is not
        // Checkable still clears every Checkable option.
        child.setOnClickListener { tapped ->
            (0 until childCount).forEach { (getChildAt(it) as? Checkable)?.isChecked = getChildAt(it) == tapped }
        }
    }
}
