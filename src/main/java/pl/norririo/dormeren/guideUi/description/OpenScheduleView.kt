/*
 * Shows one opening-hours range. It inflates view_open_schedule into itself and writes the open
 * and close times into a single text view.
 */
package pl.norririo.dormeren.guideUi.description

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.dormeren.guideCommon.openSchedule.OpenSchedule
import pl.norririo.dormeren.guideUi.R

/** Today's opening hours of an item. */
class OpenScheduleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // Inflating into this attaches the layout's views as children, where bind then finds them.
        layoutInflater.inflate(R.layout.view_open_schedule, this)
    }

    fun bind(openSchedule: OpenSchedule) {
        // Each call replaces the text; for example, open 9:00 and close 17:00 give "9:00 – 17:00".
        findViewById<TextView>(R.id.open_schedule_content_group_values).text =
            "${openSchedule.open} – ${openSchedule.close}"
    }
}
