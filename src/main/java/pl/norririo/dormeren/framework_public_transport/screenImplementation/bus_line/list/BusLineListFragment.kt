/*
 * Lists bus lines. The view model comes from the host activity, so the activity and other
 * fragments share the same instance. Its list emissions are mapped to ResponseState for the base
 * class to show. Rows are built from rowLayout, and tapping a line opens a BusDirectionDialog for
 * that line's id.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.list

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.list.AbstractBusLineListFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.list.BaseBusLineViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusLineId
import pl.norririo.library.state.ResponseState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction.list.BusDirectionDialog
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.BusLineViewModel

class BusLineListFragment : AbstractBusLineListFragment() {

    override val layoutId = R.layout.fragment_bus_line_list

    /**
     * The view holder factory reads this on every call, so a change affects only rows created
     * after it.
     */
    private var rowLayout = R.layout.row_bus_line

    /**
     * Because of the lazy delegate, the first access must come after the fragment is attached, or
     * activity!! throws.
     */
    override val viewModel: AbstractBusLineViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusLineViewModel::class.java)
    }
    override val viewHolderManager: BaseViewHolderManager<BusLine> by lazy {
        // With attachToRoot false, the parent supplies layout params but the row is not added to
        // it, and parent may be null.
        BaseViewHolderManager<BusLine> { parent: ViewGroup? ->
            BaseBusLineViewHolder(
                layoutInflater.inflate(
                    rowLayout,
                    parent,
                    false
                )
            )
        }
    }
    /**
     * Each emission from busLineListModelEmitter becomes one state through toState.
     */
    override val stateEmitter: Observable<ResponseState> by lazy { viewModel.busLineListModelEmitter.map { it.toState() } }

    /**
     * The line id travels in the arguments Bundle, and the child fragment manager ties the dialog
     * to this fragment.
     */
    override fun onEntityClicked(entity: BusLine) {
        BusDirectionDialog().apply {
            arguments = Bundle().apply { putBusLineId(entity.id) }
        }.show(childFragmentManager, "busDirectionDialog")
    }
}
