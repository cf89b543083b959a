/*
 * Shows the legs of one connection as a list, with the first and last stop names in separate
 * header views. The list comes from connectionNodesListModelEmitter on the view model the subclass
 * supplies. When view state is restored, the fragment reads the BusRoute and both stop ids from
 * its arguments. It queries each stop name through BusStopRepository and writes it on the main
 * thread, then asks the view model to load that route's nodes.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.detail

import android.os.Bundle
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import pl.norririo.framework.core_dormeren_framework.list.EntityListFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.AbstractFindConnectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionNode
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getFirstBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getLastBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusStopRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

abstract class AbstractConnectionDetailFragment: EntityListFragment<ConnectionNode>() {
    override val layoutId: Int = R.layout.fragment_connection_detail
    abstract val findConnectionViewModel: AbstractFindConnectionViewModel

    /**
     * lazy delays reading the abstract findConnectionViewModel until first use, after the subclass
     * has set it up, not during base class setup.
     */
    override val listEmitter: Observable<out ListScreenModel<ConnectionNode>> by lazy {
        findConnectionViewModel.connectionNodesListModelEmitter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val connectionDetails = arguments?.getParcelable<BusRoute>(connectionNodeArg)
        // A missing argument turns into -1, and that id still goes into the query.
        val firstBusStopId = arguments?.getFirstBusStopId() ?: -1
        val lastBusStopId = arguments?.getLastBusStopId() ?: -1
        val sqlBuilder = BusStopSqlBuilder().withName()
        val busStopRepository = BusStopRepository()

        // When the query emits, the name goes into first_stop_name. The callback uses view!!, so
        // the fragment's view must still exist at that point.
        compositeDisposable.add(busStopRepository.getAndConvertItem(
            sqlBuilder.filterById { FilterOption.EQ(it, firstBusStopId) }
                .buildSql()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { busStop -> view!!.findViewById<TextView>(R.id.first_stop_name)
                    .text = busStop.name },
                { throw it }
            )
        )

        compositeDisposable.add(busStopRepository.getAndConvertItem(
            sqlBuilder.filterById { FilterOption.EQ(it, lastBusStopId) }
                .buildSql()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { busStop -> view!!.findViewById<TextView>(R.id.last_stop_name)
                        .text = busStop.name },
                    { throw it }
                )
        )

        // The view model is asked for nodes only when a BusRoute argument is present.
        connectionDetails?.let { findConnectionViewModel.loadBusNodes(it) }
    }

    /**
     * Left empty because the nodes arrive through loadBusNodes in onViewStateRestored.
     */
    override fun loadEntities() {}

    override fun onEntityClicked(entity: ConnectionNode) {}

    companion object{
        /**
         * Argument key for the BusRoute whose legs are shown.
         */
        const val connectionNodeArg = "connectionNodeArg"
    }

}
