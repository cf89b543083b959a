/*
 * Supplies numbered list rows for stops. There is a single view type, and each row is inflated
 * from row_bus_stop_in_line and shows an order number next to the stop name.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** The stops of a direction, numbered in the order the vehicle calls at them. */
class BusStopInLineDetailViewHolderManager : ViewHolderManager<BusStop>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusStop> =
        BusStopInLineViewHolder(inflater.inflate(R.layout.row_bus_stop_in_line, parent, false))

    /**
     * Only one layout exists, so every item reports type 0.
     */
    override fun getType(item: BusStop, position: Int): Int = 0

    private class BusStopInLineViewHolder(itemView: View) : BaseViewHolder<BusStop>(itemView) {

        private val order = itemView.findViewById<TextView>(R.id.bus_stop_order)
        private val name = itemView.findViewById<TextView>(R.id.bus_stop_name)

        override fun bind(position: Int, entity: BusStop) {
            // The number comes from the row position, not from the stop, so it matches the calling
            // order only when the list is already in that order. Position 0 shows 1, position 4
            // shows 5.
            order.text = (position + 1).toString()
            name.text = entity.name
        }
    }
}
