/*
 * Supplies BusNodeViewHolder rows for the bus-node list, all inflated from the row_bus_node
 * layout.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusNode

class BusNodeViewHolderManager : ViewHolderManager<BusNode>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusNode> {
        return BusNodeViewHolder(inflater.inflate(R.layout.row_bus_node, parent, false))
    }

    /**
     * Every node gets type 0, so walk and ride legs share one layout and differ only in what bind
     * shows or hides.
     */
    override fun getType(item: BusNode, position: Int): Int = 0
}
