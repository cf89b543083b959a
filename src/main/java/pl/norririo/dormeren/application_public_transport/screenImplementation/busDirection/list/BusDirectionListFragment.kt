/*
 * Shows the bus directions of one bus line, or of a default request when no line id is passed, as
 * a list with a progress indicator and a text line for empty or failed results. The view model is
 * shared through the navigation graph's store, and its view state flow drives every change on
 * screen. Setup runs in onViewStateRestored: the list is initialised, collection of the state
 * starts, and then the load is requested. Each state is mapped to one of three render methods,
 * which toggle the progress and info views.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentBusDirectionListBinding
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busLine.model.getBusLineId

class BusDirectionListFragment : Fragment() {

    private val viewBinding: FragmentBusDirectionListBinding by lazyFragment { FragmentBusDirectionListBinding.inflate(layoutInflater) }

    /**
     * Held by the ViewModelStore of the feature_bus_direction graph entry, so one instance is
     * shared by the screens of that graph and lasts while the graph is on the back stack.
     */
    private val viewModel: BusDirectionViewModel by createViewModelLazy(
        BusDirectionViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_bus_direction).viewModelStore })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs on each view state restore, so the list is set up again for every new view.
        viewBinding.busDirectionList.initialize(
            BusDirectionViewHolderManager(),
            LinearLayoutManager(context)
        )
        // Row clicks are handled with an empty listener, so a tap does nothing.
        viewBinding.busDirectionList.onRowClickedListener { }
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, so no
        // rendering happens to a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { viewState -> renderViewState(viewState) }
        }
        // The bus line id read from the arguments picks the load overload; without arguments or an
        // id, the parameterless load runs.
        arguments?.getBusLineId()?.let { id ->
            viewModel.load(id)
        } ?: viewModel.load()
    }

    /**
     * Checks run in priority order: loading first, then failure, then success. A failure without a
     * requestFailure, or a state with no flag set, renders nothing and leaves the views as they
     * were.
     */
    private fun renderViewState(viewState: BusDirectionViewState) {
        if (viewState.isLoading) {
            showLoading()
        } else if (viewState.isFailure && viewState.requestFailure != null) {
            showError(viewState.requestFailure)
        } else if (viewState.isSuccess) {
            showSuccess(viewState.busDirections)
        }
    }

    private fun showSuccess(busDirections: List<BusDirection>) {
        viewBinding.busDirectionProgress.hideView()
        // An empty result shows the list_empty text in place of rows.
        if (busDirections.isEmpty()) {
            viewBinding.busDirectionInfo.showView()
            viewBinding.busDirectionInfo.text = getString(pl.norririo.library.translationsLibrary.R.string.list_empty)
        } else {
            viewBinding.busDirectionInfo.hideView()
        }
        // A mutable copy of the result is submitted.
        viewBinding.busDirectionList.submitList(busDirections.toMutableList())
    }

    private fun showError(requestFailure: Throwable) {
        viewBinding.busDirectionProgress.hideView()
        viewBinding.busDirectionInfo.showView()
        // The info text is the same for every failure, and the list keeps its previous rows.
        viewBinding.busDirectionInfo.text = getString(pl.norririo.library.translationsLibrary.R.string.error_occurred)
    }

    private fun showLoading() {
        // The list stays visible while loading, so earlier rows remain under the progress
        // indicator.
        viewBinding.busDirectionProgress.showView()
        viewBinding.busDirectionInfo.hideView()
    }

}
