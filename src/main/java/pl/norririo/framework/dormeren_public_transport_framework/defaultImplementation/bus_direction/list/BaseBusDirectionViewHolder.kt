/*
 * Fills a bus direction row by writing the entity's first and last stop names into two text views.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.list

import android.view.View
import android.widget.TextView

import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

class BaseBusDirectionViewHolder(itemView: View) : BaseViewHolder<BusDirection>(itemView) {

    /**
     * Views are looked up on every bind, so the row layout must contain both first_stop_name and
     * last_stop_name.
     */
    override fun bind(position: Int, entity: BusDirection) {
        itemView.findViewById<TextView>(R.id.first_stop_name).text = entity.firstStopName
        itemView.findViewById<TextView>(R.id.last_stop_name).text = entity.lastStopName
    }
}
