/*
 * A RecyclerView typed to SubmittedReportRow items; the (Context, AttributeSet) constructor lets
 * layouts declare it in XML.
 */
package pl.norririo.dormeren.featureReportProblem.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

class ReportList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<SubmittedReportRow>(context, attrs)
