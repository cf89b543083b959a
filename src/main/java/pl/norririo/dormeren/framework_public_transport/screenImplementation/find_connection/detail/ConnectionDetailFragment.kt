/*
 * Lists the nodes of one found connection, reading them from a FindConnectionViewModel shared with
 * the hosting activity. Each emission of its node list is mapped to a ResponseState for the base
 * fragment, and rows are made by inflating rowLayout into a BaseConnectionNodeViewHolder.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.detail

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.AbstractFindConnectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionNode
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.detail.AbstractConnectionDetailFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.detail.BaseConnectionNodeViewHolder
import pl.norririo.library.state.ResponseState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.list.FindConnectionViewModel

class ConnectionDetailFragment : AbstractConnectionDetailFragment() {
    override val stateEmitter: Observable<ResponseState> by lazy {
        findConnectionViewModel.connectionNodesListModelEmitter
                .map { it.toState() }}


    /**
     * Fetched from the activity's scope, so this fragment shares the instance the activity's other
     * fragments use; activity!! throws if the fragment is detached on first access.
     */
    override val findConnectionViewModel: AbstractFindConnectionViewModel by lazy {
        ViewModelProviders.of(activity!!).get(FindConnectionViewModel::class.java)
    }
    private var rowLayout: Int =  R.layout.row_bus_node
    override val viewHolderManager: BaseViewHolderManager<ConnectionNode> by lazy {
        // attachToRoot is false, so the parent only supplies layout parameters and the row is not
        // added to it here.
        BaseViewHolderManager<ConnectionNode> { parent: ViewGroup? ->
            BaseConnectionNodeViewHolder(layoutInflater.inflate(rowLayout, parent, false))
        }
    }

}
