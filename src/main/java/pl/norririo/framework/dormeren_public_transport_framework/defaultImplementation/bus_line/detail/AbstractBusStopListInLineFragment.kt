/*
 * Shows the bus stops of one line as a list and feeds each row the list length so the row can draw
 * first, last and middle markers. Each new row holder gets the length known at that moment and is
 * also recorded in a weak set. When the list finishes populating, the length is read from the
 * adapter and pushed into every recorded holder. Response states come from mapping the view
 * model's bus stop list stream, and sorting is not observed.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail

import android.view.ViewGroup
import io.reactivex.Observable
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.AbstractBusStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.state.ResponseState
import java.util.Collections
import java.util.WeakHashMap

abstract class AbstractBusStopListInLineFragment : AbstractBusStopListFragment() {
    var rowLayout = R.layout.row_bus_stop_in_detail
        protected set
    /**
     * Each row creation overwrites this, so it refers only to the most recently created holder;
     * every holder set here is also kept in busStopInLineViewHolders, so a new list size reaches all rows.
     */
    var busStopInLineViewHolder: BaseBusStopInLineViewHolder? = null
        set(holder) {
            field = holder
            holder?.let(busStopInLineViewHolders::add)
        }

    /**
     * Weak keys let holders the list no longer references be collected without removal here, and
     * set semantics ignore a holder added twice.
     */
    private val busStopInLineViewHolders: MutableSet<BaseBusStopInLineViewHolder> =
        Collections.newSetFromMap(WeakHashMap<BaseBusStopInLineViewHolder, Boolean>())

    /**
     * Stays -1 until the first populate finishes, so holders created before then hide their line
     * markers.
     */
    var listSize = -1
        protected set

    override val viewHolderManager by lazy {
        BaseViewHolderManager<BusStop> { group: ViewGroup? ->
            val view = layoutInflater.inflate(rowLayout, group, false)
            // Assigning through the property setter also records this holder in
            // busStopInLineViewHolders.
            busStopInLineViewHolder= BaseBusStopInLineViewHolder(view, listSize)
            busStopInLineViewHolder!!
        }
    }

    override val stateEmitter: Observable<ResponseState> by lazy {
        viewModel.busStopListModelEmitter.map {
            it.toState()
        }
    }

    override val layoutId = R.layout.base_bus_stop_list
    override val observeSorting = false

    /**
     * Only the display distance and its numeric form change, and every other field of the stop is
     * carried over by copy.
     */
    override fun copyWithNewDistance(entity: BusStop, newDistance: String, newNumberDistance: Long): BusStop {
        return entity.copy(distance = newDistance, numberDistance = newNumberDistance)
    }

    override fun onListPopulateFinish() {
        super.onListPopulateFinish()
        listSize = adapter.objects.size
        // Assigning items does not rebind, so rows already on screen show the new markers only
        // when they are bound again.
        busStopInLineViewHolders.forEach { it.items = listSize }
    }
}
