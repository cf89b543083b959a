/*
 * Fills in the bus line detail screen, while the abstract base drives the flow. It supplies the
 * layout, activity-scoped view models for directions and lines, binders over the fragment's root
 * view, and the nested fragment that lists the stops. When the base reports a map click for a
 * direction, this class starts the public transport map activity with that direction id in the
 * intent extras.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.detail

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusDirectionBinder
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusLineBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail.AbstractBusLineDetailFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail.AbstractBusStopListInLineFragment
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusDirectionId
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction.BusDirectionViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.BusLineViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.map.PublicTransportMapActivity

class BusLineDetailFragment : AbstractBusLineDetailFragment() {
    override val layoutId: Int = R.layout.fragment_bus_line_detail

    /**
     * Scoped to the hosting activity, so other fragments in the same activity that ask for
     * BusDirectionViewModel share this instance; activity!! throws if this is first read before
     * the fragment is attached.
     */
    override val busDirectionViewModel: AbstractBusDirectionViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusDirectionViewModel::class.java)
    }
    override val busLineViewModel: AbstractBusLineViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusLineViewModel::class.java)
    }
    /**
     * Wraps the fragment's root view, so it must first be read after the view exists; before that,
     * view is null and the cast fails.
     */
    override val busDirectionBinder: BaseBusDirectionBinder by lazy {
        BaseBusDirectionBinder(view as ViewGroup)
    }
    override val busLineBinder: BaseBusLineBinder by lazy {
        BaseBusLineBinder(view as ViewGroup)
    }

    override var busStopListFragment: AbstractBusStopListInLineFragment = BusStopListInLineFragment()

    override fun onMapClick(busDirectionId: Int) {
        val bundle = Bundle()

        bundle.putBusDirectionId(busDirectionId)

        context.startWithDefaultAnimation(Intent(context, PublicTransportMapActivity::class.java).apply {
            putExtras(bundle)
        })
    }
}
