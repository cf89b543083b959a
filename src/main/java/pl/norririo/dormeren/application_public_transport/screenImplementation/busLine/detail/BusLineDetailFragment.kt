/*
 * Shows one bus direction: its line name, first and last stop names, and a list of its stops, with
 * links to a stop's detail, the direction's map and the menu. When the view state is restored, the
 * fragment starts location caching, subscribes to the view model's state, asks it to load the
 * direction id from the arguments, and then wires the list, buttons and window insets. Each
 * emitted state is drawn by picking one of three branches (loading, error or success), which
 * switch the progress indicator and info text between them.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.list.BusStopInLineDetailViewHolderManager
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.viewData.BusLineDetailViewState
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentBusLineDetailBinding
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.getBusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.dormerenCommon.location.LocationCacheLoader
import androidx.recyclerview.widget.LinearLayoutManager

class BusLineDetailFragment : Fragment() {

    /**
     * Inflated on first access from the fragment's own layoutInflater with no parent; onCreateView
     * hands out its root.
     */
    private val viewBinding: FragmentBusLineDetailBinding by lazyFragment {
        FragmentBusLineDetailBinding.inflate(layoutInflater)
    }

    private val viewModel: BusLineDetailViewModel by navGraphViewModel(R.id.feature_bus_line_detail)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Reads appNavigation from the provider on every access instead of keeping a copy.
     */
    private val navigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is ignored, because the binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        LocationCacheLoader.loadIfNotCached()

        // flowWithLifecycle only collects while the view lifecycle is at least STARTED, and the
        // coroutine ends with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderViewState(it) }
        }

        // Null when there are no arguments; the same possibly-null id is passed to load, the
        // stop-detail navigation and the map navigation.
        val busDirectionId = arguments?.getBusDirectionId()
        viewModel.load(busDirectionId)

        with(viewBinding.busStopList) {
            initialize(
                viewHolderManager = BusStopInLineDetailViewHolderManager(),
                layoutManager = LinearLayoutManager(this@BusLineDetailFragment.context),
            )
            onRowClickedListener { busStop: BusStop ->
                navigation.openBusStopDetail(busStop.id, busDirectionId)
            }
        }

        viewBinding.busLineDetailMapButton.onClick {
            navigation.openBusDirectionMap(busDirectionId)
        }

        // Sizes the status bar background to the top inset and pushes the coordinator down by the
        // same amount. For example, a 24px inset gives a 24px-high background and a 24px top
        // margin. The insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }

            viewBinding.busLineDetailCoordinator.run {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
            }

            insets
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.run {
            setNavigationOnClickListener {
                navigation.openMenu()
            }
            prepareColor()
        }
    }

    private fun renderViewState(viewState: BusLineDetailViewState) {
        // The branch order sets priority, so loading wins even if an error or success flag is also
        // set. Error needs a non-null failure and success needs a non-null direction. A state that
        // matches no branch leaves the screen as it was.
        when {
            viewState.showLoading -> showLoading()

            viewState.showError && viewState.requestFailure != null -> {
                showError(viewState.requestFailure)
            }

            viewState.showSuccess && viewState.busDirection != null -> {
                showSuccess(viewState.busDirection, viewState.busStops)
            }
        }
    }

    private fun showLoading() {
        // Only toggles the progress and info views, so previously shown stops and names stay
        // visible.
        viewBinding.busLineDetailProgress.showView()
        viewBinding.busLineDetailInfoText.hideView()
    }

    private fun showError(requestFailure: Throwable) {
        viewBinding.busLineDetailProgress.hideView()
        viewBinding.busLineDetailInfoText.run {
            showView()
            // Shows a generic message and not the failure's own details.
            text = getString(pl.norririo.library.translationsLibrary.R.string.error_occurred)
        }
    }

    private fun showSuccess(busDirection: BusDirection, busStops: List<BusStop>) {
        viewBinding.busLineDetailProgress.hideView()
        viewBinding.run {
            busLineName.text = busDirection.busLine.name

            layoutStops.run {
                // A missing first or last stop sets the text to null.
                firstStopName.text = busDirection.firstBusStop?.name
                lastStopName.text = busDirection.lastBusStop?.name
            }

            // An empty list still gets submitted below, which clears any earlier rows while the
            // empty message is shown.
            if (busStops.isEmpty()) {
                busLineDetailInfoText.run {
                    showView()
                    text = getString(pl.norririo.library.translationsLibrary.R.string.list_empty)
                }
            } else {
                busLineDetailInfoText.hideView()
            }

            // Passes a new list instance on every render.
            busStopList.submitList(busStops.toMutableList())
        }
    }
}
