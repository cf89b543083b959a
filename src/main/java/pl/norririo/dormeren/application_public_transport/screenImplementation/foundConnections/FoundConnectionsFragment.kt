/*
 * Shows the connections between two stops. It reads the first and last stop ids and the search
 * date from its arguments, asks the view model to load them, and renders each emitted state as a
 * progress bar, an info text and a paged list. The view model is scoped to the
 * feature_find_connections navigation graph, so screens in that graph share its state. Tapping a
 * connection passes it, together with both stop ids, to the connection detail destination.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewState
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentFoundConnectionsBinding
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.putBusConnection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getFirstBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getLastBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putFirstBusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putLastBusStopId
import pl.norririo.dormeren.publicTransportCommon.getSearchDate
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * The connections found between the two stops of the planner from its departure time, five more as
 * the list is scrolled; a connection opens its legs.
 */
class FoundConnectionsFragment : Fragment() {

    /**
     * The binding is created lazily from the fragment's layoutInflater, and its root is what
     * onCreateView returns.
     */
    private val viewBinding by lazyFragment { FragmentFoundConnectionsBinding.inflate(layoutInflater) }

    /**
     * The view model is scoped to the graph, not to this fragment, so it outlives this fragment
     * while the graph stays on the back stack.
     */
    private val viewModel: FoundConnectionsViewModel by navGraphViewModel(R.id.feature_find_connections)

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * The getter reads the provider again on every access instead of keeping a copy.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    /**
     * The adapter is a field, created once per fragment instance and attached again to each new
     * view.
     */
    private val adapter = BusConnectionAdapter(::openConnection)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All setup runs here, and this runs after every view creation. The layout manager, state
     * collection and load call are therefore repeated each time the view is rebuilt.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.busConnectionList.layoutManager = LinearLayoutManager(context)
        viewBinding.busConnectionList.adapter = adapter

        // flowWithLifecycle collects only while the view is at least STARTED, and the coroutine
        // ends with the view's lifecycle scope, so no state reaches a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::renderViewState)
        }
        // Each value is null when arguments are missing. load runs on every view rebuild, not only
        // the first.
        viewModel.load(arguments?.getFirstBusStopId(), arguments?.getLastBusStopId(), arguments?.getSearchDate())

        // Push the content below the status bar
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val params = viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
            // The top system inset, which holds the status bar height, becomes the root's top
            // margin; reassigning layoutParams makes the new margin apply.
            params.topMargin = insets.systemWindowInsetTop
            viewBinding.root.layoutParams = params
            // The insets are returned unchanged, so child views still receive them.
            insets
        }

        // The menu button opens the app menu through the activity's navigation.
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: FoundConnectionsViewState) {
        // Only the first true flag is rendered, checked in the order loading, error, success. A
        // state with no flag set changes nothing. Example: with showLoading and showError both
        // true, only the progress bar shows.
        when {
            viewState.showLoading -> {
                viewBinding.foundConnectionsProgress.showView()
                viewBinding.foundConnectionsInfoText.hideView()
            }
            viewState.showError -> {
                viewBinding.foundConnectionsProgress.hideView()
                viewBinding.foundConnectionsInfoText.showView()
                // The list is not resubmitted here, so connections already shown stay visible
                // under the error text.
                viewBinding.foundConnectionsInfoText.text = getString(TranslationsR.string.error_occurred)
            }
            viewState.showSuccess -> {
                viewBinding.foundConnectionsProgress.hideView()
                viewBinding.stopsLayout.firstStopName.text = viewState.firstBusStop?.name
                viewBinding.stopsLayout.lastStopName.text = viewState.lastBusStop?.name
                val connections = viewState.connections
                // A null list and an empty one both show the no-connections text.
                if (connections.isNullOrEmpty()) {
                    viewBinding.foundConnectionsInfoText.showView()
                    viewBinding.foundConnectionsInfoText.text = getString(R.string.pt_no_connections)
                } else {
                    viewBinding.foundConnectionsInfoText.hideView()
                }
                // A null list is submitted too, which clears the adapter. A new list is compared
                // through the adapter's DIFF.
                adapter.submitList(connections)
            }
        }
    }

    private fun openConnection(connection: BusConnection) {
        // Reads the current state at tap time. Each stop id is added only if that stop is set, so
        // before a successful load the bundle carries just the connection.
        val state = viewModel.viewState.value
        val bundle = Bundle().putBusConnection(connection)
        state.firstBusStop?.let { bundle.putFirstBusStopId(it.id) }
        state.lastBusStop?.let { bundle.putLastBusStopId(it.id) }
        findNavController().navigate(R.id.action_foundConnectionsFragment_to_feature_connection_detail, bundle)
    }
}
