package pl.norririo.dormeren.publicTransportCommon.busDirection

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection

/** A list of directions, inflated from the layouts. */
class BusDirectionList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusDirection>(context, attrs)
