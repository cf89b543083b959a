/*
 * Shows the lines that serve one bus stop as a list. Subclasses supply the view model, and its
 * lineOnStopListModelEmitter feeds the list. Each resume asks that view model to load directions
 * for the stop id.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop

import pl.norririo.framework.core_dormeren_framework.R
import pl.norririo.framework.core_dormeren_framework.list.EntityListFragment
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusStopId

abstract class AbstractLinesOnStopListFragment : EntityListFragment<LineOnStop>() {

    override val layoutId = R.layout.base_fragment_list

    abstract val linesOnStopViewModel: AbstractLinesOnStopViewModel

    override val listEmitter by lazy { linesOnStopViewModel.lineOnStopListModelEmitter }

    override fun loadEntities() {
    }

    override fun onEntityClicked(entity: LineOnStop) {

    }

    override fun onResume() {
        super.onResume()
        (arguments?.getBusStopId() ?: 0).let { busStopId ->
            if (busStopId != 0) {
                linesOnStopViewModel.loadBusStopDirections(busStopId)
            }
        }
    }

}
