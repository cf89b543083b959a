/*
 * Gives the bus stop list adapter its change rules. Two stops have the same content only when
 * distanceFromUser matches.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list

import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.lists.recyclerView.normal.AutoNotifyRecyclerAdapter
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class BusStopAutoNotifyAdapter(viewHolderManager: ViewHolderManager<BusStop>) :
    AutoNotifyRecyclerAdapter<BusStop>(viewHolderManager) {
    override val compareContent: (BusStop, BusStop) -> Boolean = { oldBusStop, newBusStop ->
        oldBusStop.distanceFromUser == newBusStop.distanceFromUser
    }
    /**
     * The old stop is ignored; the payload is the new stop's distance.
     */
    override val payloadCreator: (BusStop, BusStop) -> Any? = { _, busStop ->
        busStop.distanceFromUser
    }
}
