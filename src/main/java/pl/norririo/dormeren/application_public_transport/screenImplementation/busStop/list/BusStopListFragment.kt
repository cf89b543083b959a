/*
 * Shows a searchable, sortable list of bus stops from a view model scoped to the feature_bus_stop
 * navigation graph, rendering loading, error, empty and filled states from its view-state flow.
 * When the view state is restored, the fragment sets up the recycler view, watches the sort mode
 * to swap the toggle's label and action, collects view state for the view's lifecycle and then
 * calls load(). Each query from the bottom app bar's search field goes to the view model. Row
 * clicks go through the overridable onStopClick, so subclasses can swap both the view model and
 * the click action.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewState
import pl.norririo.dormeren.commonModel.SearchViewFacade
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentBusStopListBinding
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.dormeren.dormerenCommon.location.LocationCacheLoader

open class BusStopListFragment : Fragment() {

    /**
     * Inflated on first access, and that same root is what onCreateView returns.
     */
    private val viewBinding by lazyFragment { FragmentBusStopListBinding.inflate(layoutInflater) }

    /**
     * Fragments under the same graph share this instance, and subclasses may override it to supply
     * their own.
     */
    protected open val viewModel: BusStopViewModel by navGraphViewModel(R.id.feature_bus_stop)

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    /**
     * A getter rather than a stored value, so the parent activity is resolved each time the menu
     * is opened.
     */
    private val navigation
        get() = appNavigationProvider.appNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model may be shared (the planner's two pickers), so each list opens with every
        // stop, matching its own empty search.
        viewModel.query("")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()
        with(viewBinding.busStopList) {
            initialize(BusStopViewHolderManager(), LinearLayoutManager(this@BusStopListFragment.context))
            onRowClickedListener { busStop ->
                onStopClick(busStop)
            }
            // Registered on the adapter so that data submissions are observed; if the adapter is
            // still null, nothing is registered.
            ScrollToTopAfterSubmitDataObserver(this, true)
                .let { observer ->
                    adapter?.registerAdapterDataObserver(observer)
                }
        }
        with(viewModel) {
            // The label always offers the mode not in use: while sorting by name, it reads "sort
            // by distance" and calls sortByDistanceFromUser, and the reverse otherwise. Null
            // values are skipped, so the label stays untouched until a mode is known.
            sortByNameLiveData.observeSkipNull(viewLifecycleOwner) { isSetToSortByNameLiveData ->
                if (isSetToSortByNameLiveData) {
                    viewBinding.sortByText.setText(getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.sort_by_distance_from_current_location))
                    viewBinding.sortByText.onClick { viewModel.sortByDistanceFromUser() }
                } else {
                    viewBinding.sortByText.setText(getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.sort_by_name))
                    viewBinding.sortByText.onClick { viewModel.sortByName() }
                }
            }
            // Collection pauses while the view lifecycle is below STARTED and is cancelled with
            // the view's scope, so no rendering reaches a destroyed binding.
            viewLifecycleOwner.lifecycleScope.launch {
                viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::renderViewState)
            }
            // Called after both observers are attached, so states emitted by the load are
            // rendered.
            load()
        }
        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // A top inset of 24 px sets the status bar background to 24 px tall with 24 px top padding
        // and moves the toolbar down by a 24 px margin. The insets are returned unconsumed, so
        // child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.toolbarCollapsing.run {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = insets.systemWindowInsetTop
                }
            }
            insets
        }
    }

    private fun prepareBottomAppBar() {
        // The cast fails if the search item's action view is missing or is not an appcompat
        // SearchView.
        viewBinding.bottomAppBar.menu.findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search).actionView.let { searchView ->
            SearchViewFacade(searchView as SearchView) { query ->
                viewModel.query(query)
            }.prepareSearchViewColor()
        }
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    protected open fun onStopClick(busStop: BusStop) {
        Bundle().run {
            putBusStopId(busStop.id)
            // The destination reads the stop id from this bundle.
            findNavController().navigate(R.id.action_busStopListFragment_to_feature_bus_stop_detail, this)
        }
    }

    private fun renderViewState(viewState: BusStopViewState) {
        // Loading is checked first. A failure that has no throwable falls through to the success
        // check, and if no branch matches, the screen keeps its previous state.
        when {
            viewState.isLoading() -> {
                showLoading()
            }

            viewState.isFailure() && viewState.requestFailure != null -> {
                showError(viewState.requestFailure)
            }

            viewState.isSuccess() -> {
                showSuccess(viewState.busStops)
            }
        }
    }

    private fun showLoading() {
        viewBinding.busStopProgress.showView()
        viewBinding.busStopInfoText.hideView()
    }

    private fun showError(requestFailure: Throwable) {
        viewBinding.busStopProgress.hideView()
        viewBinding.busStopInfoText.showView()
        // The throwable's details are not shown; every failure displays the same generic message.
        viewBinding.busStopInfoText.text = getString(pl.norririo.library.translationsLibrary.R.string.error_occurred)
    }

    private fun showSuccess(busStops: List<BusStop>) {
        viewBinding.busStopProgress.hideView()
        if (busStops.isEmpty()) {
            viewBinding.busStopInfoText.showView()
            viewBinding.busStopInfoText.text = getString(pl.norririo.library.translationsLibrary.R.string.list_empty)
        } else {
            viewBinding.busStopInfoText.hideView()
        }
        // A copy is submitted even when it is empty, so the rows from an earlier query are
        // cleared.
        viewBinding.busStopList.submitList(busStops.toMutableList())
    }
}
