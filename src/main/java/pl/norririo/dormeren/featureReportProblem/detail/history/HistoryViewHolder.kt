/*
 * Fills one history row layout from a HistoryRow, hiding the comment and status views when their
 * text is empty and always showing the formatted date.
 */
package pl.norririo.dormeren.featureReportProblem.detail.history

import android.view.View
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.featureReportProblem.R

class HistoryViewHolder(
        itemView: View
) : BaseViewHolder<HistoryRow>(itemView) {
    override fun bind(position: Int, entity: HistoryRow) {
        val changeEvent = entity.changeEvent
        itemView.apply {
            // The label and the value are toggled together, so an empty comment leaves no orphan
            // label; the text is still assigned while hidden.
            val hasComment = changeEvent.comment.isNotEmpty()
            findViewById<View>(R.id.history_comment_value).setVisibilityBoolean(hasComment)
            findViewById<View>(R.id.history_comment_label).setVisibilityBoolean(hasComment)
            findViewById<TextView>(R.id.history_comment_value).text =
                    changeEvent.comment
            // Only the status value is toggled, as no status label is looked up here.
            val hasAction = changeEvent.action.isNotEmpty()
            findViewById<View>(R.id.history_status_value).setVisibilityBoolean(hasAction)
            findViewById<TextView>(R.id.history_status_value).text =
                    changeEvent.action
            // dateAsString builds a formatter on every read, so this runs once per bind.
            findViewById<TextView>(R.id.history_date).text = entity.dateAsString
        }
    }
}
