/*
 * Creates history row view holders for the list, with every item sharing one view type and one
 * layout.
 */
package pl.norririo.dormeren.featureReportProblem.detail.history

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.featureReportProblem.R

class HistoryViewHolderManager : ViewHolderManager<HistoryRow>() {
    /**
     * Every item gets type 0, so the viewType passed to createViewHolder is not consulted.
     */
    override fun getType(item: HistoryRow, position: Int): Int = 0

    override fun createViewHolder(
            viewType: Int,
            parent: ViewGroup,
            inflater: LayoutInflater
    ): BaseViewHolder<HistoryRow> {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are resolved.
        val view = inflater.inflate(R.layout.row_history, parent, false)
        return HistoryViewHolder(view)
    }
}
