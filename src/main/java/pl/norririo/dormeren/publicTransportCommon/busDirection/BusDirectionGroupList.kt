package pl.norririo.dormeren.publicTransportCommon.busDirection

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup

/** A list of the lines at a stop, inflated from the layouts. */
class BusDirectionGroupList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusDirectionGroup>(context, attrs)
