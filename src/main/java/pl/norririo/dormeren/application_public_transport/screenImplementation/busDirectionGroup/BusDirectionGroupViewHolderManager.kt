/*
 * Supplies list rows for direction groups. Each row is inflated from row_bus_direction_group and
 * shows the line name plus one arrow line per direction. The holder is an inner class so that its
 * click listener can reach the manager's onClick callback.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirectionGroup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** A line that calls at a stop, with the last stops of its directions; a tap gives the group to [onClick]. */
class BusDirectionGroupViewHolderManager(
    private val onClick: (BusDirectionGroup) -> Unit
) : ViewHolderManager<BusDirectionGroup>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusDirectionGroup> =
        BusDirectionGroupViewHolder(inflater.inflate(R.layout.row_bus_direction_group, parent, false))

    /**
     * Only one layout exists, so every item reports type 0.
     */
    override fun getType(item: BusDirectionGroup, position: Int): Int = 0

    private inner class BusDirectionGroupViewHolder(itemView: View) : BaseViewHolder<BusDirectionGroup>(itemView) {

        private val busLineName = itemView.findViewById<TextView>(R.id.bus_line_name)
        private val directions = itemView.findViewById<TextView>(R.id.bus_directions)

        override fun bind(position: Int, entity: BusDirectionGroup) {
            busLineName.text = entity.busLine.name
            // Example: directions ending at stops A and B give "→ A" and "→ B" on two lines. A
            // null last stop gives a bare "→ ", and an empty group gives empty text.
            directions.text = entity.busDirections.joinToString("\n") { "→ " + it.lastBusStop?.name.orEmpty() }
            // The listener is replaced on every bind, so a recycled row reports the group it shows
            // now, not the one it showed before.
            itemView.setOnClickListener { onClick(entity) }
        }
    }
}
