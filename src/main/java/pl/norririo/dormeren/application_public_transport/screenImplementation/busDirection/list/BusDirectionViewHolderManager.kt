/*
 * Supplies list rows for bus directions. There is a single view type, and each row is inflated
 * from row_bus_direction and filled with the names of the direction's first and last stops.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** A direction of a line: from its first stop to its last. */
class BusDirectionViewHolderManager : ViewHolderManager<BusDirection>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusDirection> =
        BusDirectionViewHolder(inflater.inflate(R.layout.row_bus_direction, parent, false))

    /**
     * Only one layout exists, so every item reports type 0, which matches the one holder created
     * in createViewHolder.
     */
    override fun getType(item: BusDirection, position: Int): Int = 0

    private class BusDirectionViewHolder(itemView: View) : BaseViewHolder<BusDirection>(itemView) {

        /**
         * The views are looked up once per holder and reused on every rebind.
         */
        private val firstStopName = itemView.findViewById<TextView>(R.id.first_stop_name)
        private val lastStopName = itemView.findViewById<TextView>(R.id.last_stop_name)

        override fun bind(position: Int, entity: BusDirection) {
            // Either stop may be null. The text is then set to null and shows empty, which also
            // clears a name left over from the row's previous item.
            firstStopName.text = entity.firstBusStop?.name
            lastStopName.text = entity.lastBusStop?.name
        }
    }
}
