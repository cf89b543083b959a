/*
 * Binds the shared public transport map screen to this module's BusStopViewModel, which the base
 * map fragment uses for its bus stop data.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.map

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.map.AbstractPublicTransportMapFragment
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopViewModel

class PublicTransportMapFragment : AbstractPublicTransportMapFragment() {

    /**
     * Scoped to the host activity, so fragments in the same activity share one instance; first
     * access throws if the fragment is not attached, because of activity!!.
     */
    override val viewModel: AbstractBusStopViewModel by lazy {
        ViewModelProviders.of(activity!!)[BusStopViewModel::class.java]
    }
}
