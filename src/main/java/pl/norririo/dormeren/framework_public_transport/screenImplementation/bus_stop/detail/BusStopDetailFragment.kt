/*
 * Fills in the bus stop detail screen by supplying the pieces the abstract detail fragment asks
 * for: an activity-scoped stop view model, a binder over the fragment's root view, the nested
 * lines-on-stop list, a distance text color and the layout. Most members are lazy, so each is
 * built on first access, which must come after the fragment is attached and its view exists. A map
 * tap passes the stop id on to the map screen.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.detail

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.AbstractBusStopDetailFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.AbstractLinesOnStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusStopId
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.map.PublicTransportMapActivity

class BusStopDetailFragment: AbstractBusStopDetailFragment() {

    /**
     * Scoped to the host activity, so fragments in that activity share one instance; activity!!
     * throws if this is first read before attach.
     */
    override val busStopViewModel: AbstractBusStopViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusStopViewModel::class.java)
    }

    /**
     * The cast throws if read before the view is created or if the layout root is not a ViewGroup.
     */
    override val busStopBinder: BaseBusStopBinder by lazy {
        BaseBusStopBinder(view as ViewGroup)
    }

    override var lineOnStopListFragment: AbstractLinesOnStopListFragment = LinesOnStopListFragment()

    override val defaultDistanceFromUserTextColor: Int by lazy {
        context.loadColor(R.color.public_transport_color)
    }


    @LayoutRes
    override val layoutId = R.layout.fragment_bus_stop_detail

    /**
     * The stop id goes into a bundle that becomes the intent extras, so the map screen can read it
     * back from its intent.
     */
    override fun onMapClick(busStopId: Int) {
        context.let {
            Bundle().apply {
                putBusStopId(busStopId)
            }.let { bundle ->
                Intent(it, PublicTransportMapActivity::class.java).also { intent ->
                    intent.putExtras(bundle)
                }
            }.also { intent ->
                it.startWithDefaultAnimation(intent)
            }
        }
    }


}
