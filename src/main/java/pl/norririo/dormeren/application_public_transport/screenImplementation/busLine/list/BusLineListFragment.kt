/*
 * Shows bus lines in a four-column grid with full-width headers, driven by the view state of a
 * view model shared through the feature_bus_line navigation graph. When the view state is
 * restored, the fragment builds the list, collects view states while the view lifecycle is at
 * least started, asks the view model to load, then applies window insets and wires the bottom app
 * bar. Each state switches the progress indicator and info text, and success also submits the
 * items to the list. Tapping a bus line opens the direction dialog with that line's id in a
 * bundle.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list.viewData.BusLineViewState
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentBusLineListBinding
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineViewType
import pl.norririo.dormeren.publicTransportCommon.busLine.model.putBusLineId
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel

class BusLineListFragment : Fragment() {

    private val viewBinding by lazyFragment {
        FragmentBusLineListBinding.inflate(layoutInflater)
    }
    private val viewModel: BusLineViewModel by navGraphViewModel(R.id.feature_bus_line)
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * A getter, so the parent activity's provider is read again on every access.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The base Fragment has no layout here, so its result is ignored and the root of the
        // lazily inflated binding is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The list is set up before collection starts, so the first rendered state finds an
        // initialized list and adapter.
        setupList()
        viewLifecycleOwner.lifecycleScope
            .launch {
                viewModel
                    .viewState
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect { renderViewState(it) }
            }
        // This runs on every view state restore, so recreating the view asks the view model to
        // load again.
        viewModel.load()
        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupList() {
        viewBinding
            .busLineList
            .apply {
                // The span count of 4 must match the header span in the lookup below, or headers
                // would not fill a whole row.
                val gridLayoutManager = GridLayoutManager(requireContext(), 4)
                initialize(
                    viewHolderManager = BusLineViewHolderManager(),
                    layoutManager = gridLayoutManager
                )
                // Only bus line rows navigate; any other row kind, such as a header, is ignored.
                onRowClickedListener { item ->
                    when (item) {
                        is BusLineListItem.BusLineItem -> {
                            Bundle().also {
                                it.putBusLineId(item.busLine.id)
                            }.also {
                                findNavController()
                                    .navigate(
                                        R.id.action_busLineListFragment_to_feature_bus_direction_dialog,
                                        it
                                    )
                            }
                        }

                        else -> Unit
                    }
                }
                // Headers take the whole row, bus lines one column each
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Example: a header at position 0 takes all 4 spans and fills its row, and the
                    // bus lines after it take 1 span each, so four fit per row. A null adapter or
                    // an unknown view type also gets 1.
                    override fun getSpanSize(position: Int): Int {
                        return when (adapter?.getItemViewType(position)) {
                            BusLineViewType.HEADER.index -> 4
                            BusLineViewType.ITEM.index -> 1
                            else -> 1
                        }
                    }
                }
                // Registered only if initialize has attached an adapter; the observer scrolls back
                // to the top after new data is submitted, with smooth scrolling.
                adapter?.registerAdapterDataObserver(
                    ScrollToTopAfterSubmitDataObserver(
                        recyclerView = this,
                        smoothPositionChanged = true
                    )
                )
            }
    }

    private fun setupInsets() {
        viewBinding
            .root
            .setOnApplyWindowInsetsListener { _, insets ->
                viewBinding.statusBarBackground.apply {
                    // The status bar background grows to the top inset height, and the list gets
                    // the same top margin so that it starts below it.
                    layoutParams.height = insets.systemWindowInsetTop
                    setTopPadding(insets.systemWindowInsetTop)
                }
                viewBinding.busLineList.apply {
                    val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.topMargin = insets.systemWindowInsetTop
                    // Assigning the params back makes the view request a new layout with the
                    // changed margin.
                    layoutParams = marginLayoutParams
                }
                // The insets are returned unconsumed.
                insets
            }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: BusLineViewState) {
        // Loading is checked first, so it wins over the other flags; a state with no flag set, or
        // a failure with a null requestFailure, leaves the views as they are.
        when {
            viewState.isLoading -> {
                showLoading()
            }

            viewState.isFailure &&
                viewState.requestFailure != null -> {
                showError(requestFailure = viewState.requestFailure)
            }

            viewState.isSuccess -> {
                showSuccess(busLines = viewState.busLinesItems)
            }
        }
    }

    /**
     * The list itself stays visible while loading, and only the progress and info text change.
     */
    private fun showLoading() {
        viewBinding.busLineProgress.showView()
        viewBinding.busLineInfoText.hideView()
    }

    private fun showError(requestFailure: Throwable) {
        viewBinding.busLineProgress.hideView()
        viewBinding.busLineInfoText.showView()
        // A generic error text is shown whatever the failure is.
        viewBinding.busLineInfoText.text =
            getString(pl.norririo.library.translationsLibrary.R.string.error_occurred)
    }

    private fun showSuccess(busLines: List<BusLineListItem>) {
        viewBinding.busLineProgress.hideView()
        // An empty result still goes on to submit its list, so rows shown before are cleared under
        // the empty message.
        if (busLines.isEmpty()) {
            viewBinding.busLineInfoText.showView()
            viewBinding.busLineInfoText.text =
                getString(pl.norririo.library.translationsLibrary.R.string.list_empty)
        } else {
            viewBinding.busLineInfoText.hideView()
        }
        // toMutableList always passes a new list instance rather than the state's own list.
        viewBinding.busLineList.submitList(busLines.toMutableList())
    }
}
