/*
 * A list view whose items are HistoryRow, taking the context and XML attributes a view receives
 * when inflated.
 */
package pl.norririo.dormeren.featureReportProblem.detail.history

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView

class HistoryList(
        context: Context,
        attrs: AttributeSet?
) : BaseRecyclerView<HistoryRow>(context, attrs)
