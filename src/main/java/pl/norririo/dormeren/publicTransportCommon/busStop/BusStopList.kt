package pl.norririo.dormeren.publicTransportCommon.busStop

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

/** A list of stops, inflated from the layouts. */
class BusStopList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusStop>(context, attrs)
