/*
 * Lists the directions of a bus line and opens the line detail screen for the chosen one. The view
 * model comes from the hosting activity's scope. Its busDirectionListModelEmitter is mapped into
 * response states for the base list, and rows are built by inflating row_bus_direction into
 * BaseBusDirectionViewHolder. A click first calls the optional onClickListener, then starts
 * BusLineDetailActivity with the direction id.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction.list

import android.os.Bundle
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.list.AbstractBusDirectionListFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.list.BaseBusDirectionViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusDirectionId
import pl.norririo.library.state.ResponseState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction.BusDirectionViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.detail.BusLineDetailActivity

class BusDirectionListFragment: AbstractBusDirectionListFragment() {
    /**
     * Null unless a host sets it; it is not saved, so a host must set it again after recreation,
     * as BusDirectionDialog does on attach.
     */
    var onClickListener: (() -> Unit)? = null
    override val viewModel: AbstractBusDirectionViewModel by lazy {
        // Activity-scoped, so fragments in the same activity share one instance; activity!! throws
        // if first read before attach or after detach.
        ViewModelProviders.of(activity!!)[BusDirectionViewModel::class.java]
    }
    private var rowLayout = R.layout.row_bus_direction

    /**
     * The factory receives the parent ViewGroup and inflates without attaching; rowLayout is read
     * on each call.
     */
    override val viewHolderManager: BaseViewHolderManager<BusDirection> by lazy {
        BaseViewHolderManager<BusDirection  > {
            val view = layoutInflater.inflate(rowLayout, it, false)
            BaseBusDirectionViewHolder(view)
        }
    }

    /**
     * Lazy, so the emitter is mapped once, on first access; each emitted model becomes a
     * ResponseState through toState.
     */
    override val stateEmitter: Observable<ResponseState> by lazy {
        viewModel.busDirectionListModelEmitter.map { it.toState() }
    }

    override fun onEntityClicked(entity: BusDirection) {
        // Called before the detail screen starts, so the hosting dialog closes as it opens; only
        // the direction id is passed on.
        onClickListener?.invoke()
        val bundle = Bundle()
        bundle.putBusDirectionId(entity.id)
        context.startWithDefaultAnimation(Intent(context, BusLineDetailActivity::class.java).apply {
            putExtras(bundle)
        })
    }
}
