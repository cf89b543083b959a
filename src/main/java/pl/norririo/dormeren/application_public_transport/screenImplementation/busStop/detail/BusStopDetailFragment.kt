/*
 * Shows the details of one bus stop. It passes the stop id from the fragment arguments to the view
 * model, then collects the view state while the view is at least started. Each state switches the
 * screen between a progress indicator, an error message and the loaded stop with its direction
 * groups. Taps on a direction group, the map button or the bottom bar's navigation icon are handed
 * to the navigation object taken from the parent activity. Window insets move the top views below
 * the status bar.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.busDirectionGroup.BusDirectionGroupViewHolderManager
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail.viewData.BusStopDetailViewState
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentBusStopDetailBinding
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getBusStopId
import pl.norririo.dormeren.dormerenCommon.location.LocationCacheLoader
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.translationsLibrary.R as TranslationsR

class BusStopDetailFragment : Fragment() {

    private val viewBinding: FragmentBusStopDetailBinding by lazyFragment {
        FragmentBusStopDetailBinding.inflate(layoutInflater)
    }

    private val viewModel: BusStopDetailViewModel by navGraphViewModel(R.id.feature_bus_stop_detail)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Read through the provider on every access instead of being stored in a field.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        LocationCacheLoader.loadIfNotCached()

        // The collector runs in the view lifecycle's scope, so it ends when the view is destroyed,
        // and flowWithLifecycle suspends collection while the view is below the started state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }
        // Null when there are no arguments or no id in them; the value is passed to load unchanged
        // and is also captured by the direction-group click handler below.
        val busStopId = arguments?.getBusStopId()
        viewModel.load(busStopId)

        // Every tapped group is opened together with the same busStopId that was read when the
        // view state was restored.
        viewBinding.busDirectionList.initialize(
            BusDirectionGroupViewHolderManager { busDirectionGroup: BusDirectionGroup ->
                navigation.openBusDirectionGroup(busStopId, busDirectionGroup)
            },
            LinearLayoutManager(context)
        )
        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // Status bar background and stop name are pushed below the system window top inset
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                // The background is as tall as the status bar inset and is also padded by the same
                // amount.
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.busStopDetailName.run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.systemWindowInsetTop
                layoutParams = params
            }

            // The insets are returned unchanged from the listener.
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.run {
            setNavigationOnClickListener { navigation.openMenu() }
            prepareColor()
        }
    }

    private fun renderViewState(viewState: BusStopDetailViewState) {
        // The branches are checked in order, so showLoading wins whenever it is true. A state with
        // showError set but no requestFailure, or with showSuccess set but no busStop, matches no
        // branch and leaves the views as the previous state drew them.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError && viewState.requestFailure != null -> showError(viewState.requestFailure)
            viewState.showSuccess && viewState.busStop != null ->
                showSuccess(viewState.busStop, viewState.distanceFromUser, viewState.busDirections)
        }
    }

    private fun showLoading() {
        viewBinding.busStopDetailProgress.showView()
        viewBinding.infoText.hideView()
    }

    /**
     * The message is always the generic error_occurred string, whatever requestFailure holds.
     */
    private fun showError(requestFailure: Throwable?) {
        viewBinding.busStopDetailProgress.hideView()
        viewBinding.infoText.showView()
        viewBinding.infoText.text = getString(TranslationsR.string.error_occurred)
    }

    private fun showSuccess(busStop: BusStop, distanceFromUser: Distance?, busDirections: List<BusDirectionGroup>) {
        viewBinding.busStopDetailProgress.hideView()

        viewBinding.busStopDetailName.text = busStop.name
        viewBinding.busStopDetailLocationInfo.setDistance(distanceFromUser)
        // The click handler captures the busStop of this render, so the map opens the stop from
        // the latest success state.
        viewBinding.busStopDetailMapButton.onClick {
            navigation.openBusStopOnMap(busStop)
        }

        // The info text is reused for the empty-list message; when groups exist it is hidden,
        // including after an earlier error.
        if (busDirections.isEmpty()) {
            viewBinding.infoText.showView()
            viewBinding.infoText.text = getString(TranslationsR.string.list_empty)
        } else {
            viewBinding.infoText.hideView()
        }

        // toMutableList builds a new list, so the list handed to busDirectionList is a different
        // instance from the one held by the view state.
        viewBinding.busDirectionList.submitList(busDirections.toMutableList())
    }
}
