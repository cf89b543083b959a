/*
 * Adapts the bus stop list for picking a stop: clicks pass only the stop's id to an optional
 * callback, and the list loads sorted by name ascending.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro

import android.os.Bundle

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.AbstractBusStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.sqlbuilder.sorter.SortOption

abstract class AbstractSearchBusStopListFragment : AbstractBusStopListFragment() {

    /**
     * Null by default, in which case clicks do nothing; when set, it receives BusStop.id.
     */
    var onEntityClicked:((Int) -> Unit)? = null

    override fun onEntityClicked(entity: BusStop) {
        onEntityClicked?.invoke(entity.id)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        loadList({ it.sortByName { SortOption.ASC(it) } })
    }

}
