package pl.norririo.dormeren.publicTransportCommon.busConnections

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusNode

/** The legs of a connection, inflated from the layouts. */
class BusNodeList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusNode>(context, attrs)
