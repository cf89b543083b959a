/*
 * Shows a list of connection routes and opens a detail screen for the route that is tapped. The
 * view model is shared with the host activity, and its route-list emitter is mapped to
 * ResponseState for the base fragment. Each row is inflated from row_bus_connection into a
 * BaseFindConnectionViewHolder. A click forwards the first and last bus stop ids from this
 * fragment's arguments, together with the tapped route.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.list

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.AbstractFindConnectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionRoute
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.list.AbstractFindConnectionFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.list.BaseFindConnectionViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getFirstBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getLastBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putFirstBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putLastBusStopId
import pl.norririo.library.state.ResponseState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.detail.ConnectionDetailActivity

class FindConnectionFragment : AbstractFindConnectionFragment() {
    private var rowLayout = R.layout.row_bus_connection

    /**
     * Scoped to the activity, so fragments of the same activity asking for FindConnectionViewModel
     * get one shared instance. activity!! throws if this is first read before the fragment is
     * attached.
     */
    override val findConnectionViewModel: AbstractFindConnectionViewModel by lazy { ViewModelProviders.of(activity!!).get(FindConnectionViewModel::class.java) }
    override val stateEmitter: Observable<ResponseState> by lazy { findConnectionViewModel.connectionRoutesListModelEmitter.map { it.toState() } }

    override val viewHolderManager: BaseViewHolderManager<ConnectionRoute> by lazy {
        BaseViewHolderManager<ConnectionRoute> { parent: ViewGroup? ->
            val view = layoutInflater.inflate(rowLayout, parent, false)
            BaseFindConnectionViewHolder(view)
        }
    }


    override fun onEntityClicked(entity: ConnectionRoute) {
        startWithBundle(
                context,
                Bundle().putFirstBusStopId(arguments?.getFirstBusStopId() ?: -1)
                        .putLastBusStopId(arguments?.getLastBusStopId() ?: -1)
                        .apply {
                            // This key string is the only link to whatever reads the extra, so
                            // both sides must use the same text.
                            putParcelable("connectionNodeArg", entity.busRoute)
                        }, ConnectionDetailActivity::class.java)
    }
}
