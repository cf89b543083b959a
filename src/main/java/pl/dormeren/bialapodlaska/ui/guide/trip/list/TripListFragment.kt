/*
 * Shows the guide's trip list with search, category filters, and a button that opens the listed
 * trips on the map. The view model is scoped to the trips navigation graph, not to this fragment,
 * so its filters and results outlive this screen within that graph. Setup is split in two.
 * onViewCreated builds the RecyclerView and its row callbacks. onViewStateRestored starts
 * collecting the view state, loads the list, and wires the filter strip, bottom bar, and window
 * insets. Each view state replaces the list, toggles the empty text, and sets the map button's
 * visibility.
 */
package pl.dormeren.bialapodlaska.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.SearchViewFacade
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideModel.trip.list.TripListViewModel
import pl.norririo.dormeren.guideModel.trip.list.TripListViewState
import pl.norririo.dormeren.guideUi.listFilter.ListFilterWidget
import pl.norririo.dormeren.guideUi.trip.list.recyclerView.TripViewHolderManager
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentTripListBinding

class TripListFragment : Fragment() {

    private val viewBinding: FragmentTripListBinding by lazyFragment {
        FragmentTripListBinding.inflate(layoutInflater)
    }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val navigation
        get() = appNavigationProvider.appNavigation

    // Shared within the trips graph, so the filters screen loads this same list.
    private val tripListViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.apply {
            // Each favourite toggle from a row arrives as (itemId, isFavourite) and is routed to
            // either the add or the remove call on the view model. TripListDiffCallback decides
            // which rows are rebound after the list changes.
            initialize(
                TripViewHolderManager { (itemId, isFavourite) ->
                    if (isFavourite) {
                        tripListViewModel.addItemToFavourites(itemId)
                    } else {
                        tripListViewModel.removeItemFromFavourites(itemId)
                    }
                },
                LinearLayoutManager(requireContext()),
                diffUtil = TripListDiffCallback()
            )
            // A trip's detail is shown on the map.
            onRowClickedListener { item -> navigation.openTripDetail(item.id) }
            adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(this, true))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Renders each emitted state in full, and only while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            tripListViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        // Runs every time the view is recreated, including on return from the modifiers screen, so
        // the list is requested again each time.
        tripListViewModel.loadAll()
        viewBinding.filterView.filterView.onOpenFilterClick = {
            findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
        }
        prepareBottomAppBar()
        // Ties the filter strip to the selected categories for the life of the view.
        ListFilterWidget(
            viewBinding.filterView.filterView,
            tripListViewModel.selectedCategoriesViewState
        ).startListening(viewLifecycleOwner)

        // Keeps the status-bar background and the filter bar below the system bar. For example, a
        // top inset of 24 px gives the background a height of 24 px and a top padding of 24 px,
        // and shifts the filter bar down by 24 px. The insets are returned unchanged, so child
        // views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.filterView.setTopPadding(insets.systemWindowInsetTop)
            insets
        }
    }

    /**
     * Expects the bottom bar's menu to contain app_bar_search, whose action view must be a
     * SearchView; the cast fails otherwise.
     */
    private fun prepareBottomAppBar() {
        val searchItem = viewBinding.bottomAppBar.menu
            .findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search)
        // Each query from the search field is handed to the view model's onQuery.
        SearchViewFacade(searchItem.actionView as SearchView) { query -> tripListViewModel.onQuery(query) }
            .prepareSearchViewColor()

        viewBinding.fab.setOnClickListener { startMap() }
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()

        // While the search is open the map button hides, in the view state too, so a new state
        // does not bring it back.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true lets the search expand or collapse as usual after the map button is
            // updated.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.fab.hide()
                tripListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewBinding.fab.show()
                tripListViewModel.showMapButton()
                return true
            }
        })
    }

    /**
     * Opens the map with trips loaded by the view model's current modifiers. The camera fits their
     * points with 20 dp of padding, zooms in no further than level 15, and leaves out the user's
     * location.
     */
    private fun startMap() {
        val cumulativeMapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPois(
                paddingToPois = dip(20),
                maxZoom = 15.0,
                includeMyLocation = false
            ),
            CumulativeMapLoadPolicy.Trip(tripListViewModel.currentModifiers)
        )
        navigation.openMap(cumulativeMapPolicy)
    }

    private fun renderViewState(viewState: TripListViewState) {
        val trips = viewState.trips.toMutableList()
        viewBinding.recyclerView.submitList(trips)
        // The empty text waits for the first load, so it does not flash before the trips come.
        if (trips.isEmpty() && viewState.firstLoad) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
        viewBinding.fab.setVisibilityBoolean(viewState.showMapButton)
    }
}
