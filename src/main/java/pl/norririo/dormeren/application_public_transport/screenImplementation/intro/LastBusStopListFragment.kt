/*
 * Lets the user pick a bus stop from the inherited list, stores its id as the last stop in the
 * intro view model, then pops back to the previous screen.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro

import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel

import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.BusStopListFragment
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.BusStopViewModel
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

class LastBusStopListFragment() : BusStopListFragment() {

    private val publicTransportIntroViewModel by navGraphViewModel<PublicTransportIntroViewModel>(
        R.id.feature_public_transport
    )

    /**
     * Uses the same graph id as the intro view model, so both are looked up for
     * feature_public_transport.
     */
    override val viewModel by navGraphViewModel<BusStopViewModel>(R.id.feature_public_transport)

    override fun onStopClick(busStop: BusStop) {
        publicTransportIntroViewModel.setLastStop(busStop.id)
        findNavController().popBackStack()
    }
}
