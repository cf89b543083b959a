/*
 * Fills a list row from a BusStop through BaseBusStopBinder. A full bind redraws the whole row,
 * while a payload bind refreshes only the distance text. Subclasses can swap in their own binder.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list

import android.view.View

import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

open class BaseBusStopViewHolder(itemView: View): BaseViewHolder<BusStop>(itemView) {

    protected open val busStopBinder = BaseBusStopBinder(itemView)

    override fun bind(position: Int, entity: BusStop) {
        busStopBinder.bind(entity)
    }

    override fun bindWithPayload(position: Int, entity: BusStop, payloads: List<Any>) {
        // A payload update reads the first payload as the distance text; an empty string leaves
        // the row as it was.
        val distanceString = payloads[0] as String
        if(distanceString.isNotEmpty()) {
            busStopBinder.rebindDinstanceFromUser(distanceString)
        }
    }
}
