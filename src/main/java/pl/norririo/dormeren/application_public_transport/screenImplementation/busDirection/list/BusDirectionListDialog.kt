/*
 * Shows a dialog that lists the directions of one bus line and opens the line-detail screen for a
 * tapped direction. Setup happens in onViewStateRestored. The list gets its holder manager and
 * click handler, and a coroutine collects the view model's state while the view lifecycle is
 * active. Only then is load called with the line id from the arguments. Each emitted state
 * switches the progress bar and info text and fills the list.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.library.mvvm.architecture.error.RequestFailure

import kotlinx.coroutines.launch

import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.DialogBusDirectionBinding
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.dormeren.publicTransportCommon.busLine.model.getBusLineId

class BusDirectionListDialog : DialogFragment() {

    private val viewBinding by lazyFragment { DialogBusDirectionBinding.inflate(layoutInflater) }
    /**
     * Scoped to the feature_bus_direction_dialog navigation graph, so the instance follows that
     * graph's back stack entry rather than this dialog alone.
     */
    private val viewModel: BusDirectionViewModel by navGraphViewModel(R.id.feature_bus_direction_dialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the binding's root is always returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.busDirectionList.initialize(
            BusDirectionViewHolderManager(),
            LinearLayoutManager(context)
        )

        // A tapped row navigates to line detail with that row's direction id put into a new
        // Bundle.
        viewBinding.busDirectionList.onRowClickedListener {
            findNavController().navigate(
                R.id.action_busDirectionDialog2_to_feature_bus_line_detail,
                Bundle().putBusDirectionId(it.id)
            )
        }

        // flowWithLifecycle stops collecting when the view lifecycle falls below STARTED and
        // restarts it afterwards, so rendering happens only while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    renderViewState(it)
                }
        }

        // If the arguments or the id are missing, BusLineId(0) is used.
        val busLineId = arguments?.getBusLineId() ?: BusLineId(0)
        // The load is requested after the collector is set up.
        viewModel.load(busLineId)
    }

    private fun renderViewState(viewState: BusDirectionViewState) {
        // Branches are checked in order, so loading takes priority over failure and success. A
        // failure without a requestFailure, or a state with no flag set, renders nothing and
        // leaves the views as they were.
        when {
            viewState.isLoading -> showLoading()
            viewState.isFailure && viewState.requestFailure != null -> showError(viewState.requestFailure!!)
            viewState.isSuccess -> showSuccess(viewState.busDirections)
        }
    }

    private fun showLoading() {
        viewBinding.busDirectionProgress.showView()
        viewBinding.busDirectionInfo.hideView()
    }

    private fun showError(requestFailure: RequestFailure) {
        viewBinding.busDirectionProgress.hideView()
        viewBinding.busDirectionInfo.showView()
        viewBinding.busDirectionInfo.text =
            getString(pl.norririo.library.translationsLibrary.R.string.error_occurred)
    }

    private fun showSuccess(busDirections: List<BusDirection>) {
        viewBinding.busDirectionProgress.hideView()
        // An empty result shows the info view with the list_empty text, so the dialog is not left
        // blank.
        if (busDirections.isEmpty()) {
            viewBinding.busDirectionInfo.showView()
            viewBinding.busDirectionInfo.text =
                getString(pl.norririo.library.translationsLibrary.R.string.list_empty)
        } else {
            viewBinding.busDirectionInfo.hideView()
        }
        // The list is submitted in both branches, so an empty result also clears rows from an
        // earlier load; a mutable copy is passed.
        viewBinding.busDirectionList.submitList(busDirections.toMutableList())
    }
}
