/*
 * Shows the details of a chosen connection: its legs in a list and the names of its first and last
 * stops. The legs and stop ids come from the fragment arguments. The legs go straight into the
 * list, while the ids go to a view model scoped to the navigation graph. That view model loads the
 * stops and streams view states back, and the fragment renders them into the progress indicator
 * and the stop headers. The bottom app bar opens the app menu through the navigation of the host
 * activity.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection.viewData.ConnectionDetailViewState
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentConnectionDetailBinding
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusNode
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.getBusConnection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getFirstBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getLastBusStopId

class ConnectionDetailFragment : Fragment() {

    /**
     * The binding is inflated from the fragment's own layoutInflater, not from the inflater passed
     * to onCreateView.
     */
    private val viewBinding: FragmentConnectionDetailBinding by lazyFragment {
        FragmentConnectionDetailBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the feature_connection_detail graph, so destinations inside that graph share this
     * instance and its loaded state.
     */
    private val viewModel: ConnectionDetailViewModel by navGraphViewModel(R.id.feature_connection_detail)

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * Read anew on each access, so it always reflects the provider of the current parent activity.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All view setup runs here, after the view exists. It runs again each time the view is
     * recreated, which also resubmits the list and calls load again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.busNodeList.initialize(
            BusNodeViewHolderManager(),
            LinearLayoutManager(context)
        )

        // Collection pauses while the view lifecycle is below STARTED and ends with the view
        // lifecycle. It is launched before load, so the states that load produces reach the
        // collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { viewState ->
                renderViewState(viewState)
            }
        }

        val firstBusStopId: BusStopId? = arguments?.getFirstBusStopId()
        val lastBusStopId: BusStopId? = arguments?.getLastBusStopId()
        // Missing arguments or a missing connection give an empty list, and the stop ids become
        // null.
        val connectionNodes = arguments?.getBusConnection()?.nodes.orEmpty<BusNode>()
        viewBinding.busNodeList.submitList(connectionNodes.toMutableList())
        viewModel.load(firstBusStopId, lastBusStopId)

        // Push the content below the status bar
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val params = viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.systemWindowInsetTop
            viewBinding.root.layoutParams = params
            insets
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: ConnectionDetailViewState) {
        // The branches are checked in order, so loading wins over error and error wins over
        // success. A state that matches no branch, such as an error without a failure, leaves the
        // screen as it was.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError && viewState.requestFailure != null -> showError(viewState.requestFailure)
            viewState.showSuccess && viewState.firstBusStop != null && viewState.lastBusStop != null -> showSuccess(
                firstBusStop = viewState.firstBusStop,
                lastBusStop = viewState.lastBusStop,
            )
        }
    }

    private fun showLoading() {
        viewBinding.connectionDetailProgress.showView()
    }

    /**
     * Only the progress indicator is hidden. The stop names and the list stay as they were.
     */
    private fun showError(requestFailure: Throwable) {
        viewBinding.connectionDetailProgress.hideView()
    }

    /**
     * The stop headers come from the loaded stops, while the legs list was already filled from the
     * arguments.
     */
    private fun showSuccess(firstBusStop: BusStop, lastBusStop: BusStop) {
        viewBinding.connectionDetailProgress.hideView()

        viewBinding.stopsLayout.firstStopName.text = firstBusStop.name
        viewBinding.stopsLayout.lastStopName.text = lastBusStop.name
    }
}
