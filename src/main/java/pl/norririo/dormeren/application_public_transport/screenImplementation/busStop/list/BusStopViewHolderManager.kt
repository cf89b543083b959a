/*
 * Supplies list rows for stops. There is a single view type, and each row is inflated from
 * row_bus_stop and shows only the stop name.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class BusStopViewHolderManager : ViewHolderManager<BusStop>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusStop> =
        BusStopViewHolder(inflater.inflate(R.layout.row_bus_stop, parent, false))

    /**
     * Only one layout exists, so every item reports type 0, which matches the single holder.
     */
    override fun getType(item: BusStop, position: Int): Int = 0

    private class BusStopViewHolder(itemView: View) : BaseViewHolder<BusStop>(itemView) {

        private val name = itemView.findViewById<TextView>(R.id.bus_stop_name)

        override fun bind(position: Int, entity: BusStop) {
            // A name is written on every bind, so a recycled row never keeps its previous stop's
            // name.
            name.text = entity.name
        }
    }
}
