/*
 * Lets the user pick a bus stop from the inherited list, stores its id as the first stop in the
 * intro view model, then pops back to the previous screen.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro

import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel

import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.BusStopListFragment
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.BusStopViewModel
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

class FirstBusStopListFragment() : BusStopListFragment() {

    private val publicTransportIntroViewModel by navGraphViewModel<PublicTransportIntroViewModel>(
        R.id.feature_public_transport
    )

    override val viewModel by navGraphViewModel<BusStopViewModel>(R.id.feature_public_transport)

    override fun onStopClick(busStop: BusStop) {
        publicTransportIntroViewModel.setFirstStop(busStop.id)
        // The id is set before popping, so it is already stored when the previous screen returns.
        findNavController().popBackStack()
    }
}
