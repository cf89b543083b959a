/*
 * Supplies report row holders to the list. getType returns 0 for every item, so all rows share one
 * view type and one layout.
 */
package pl.norririo.dormeren.featureReportProblem.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

class ReportProblemViewHolderManager : ViewHolderManager<SubmittedReportRow>() {

    override fun getType(item: SubmittedReportRow, position: Int) = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<SubmittedReportRow> {
        // attachToRoot is false because the list attaches the row; parent only supplies layout
        // params.
        val view = inflater.inflate(R.layout.row_report, parent, false)

        return ReportProblemViewHolder(view)
    }
}
