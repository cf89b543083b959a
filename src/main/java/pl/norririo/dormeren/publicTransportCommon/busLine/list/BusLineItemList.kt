package pl.norririo.dormeren.publicTransportCommon.busLine.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem

/** The grid of lines, inflated from the layouts. */
class BusLineItemList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusLineListItem>(context, attrs)
