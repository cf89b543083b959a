/*
 * Shows a searchable, filterable list of places whose state lives in a view model scoped to the
 * places navigation graph, so other screens in that graph share the same instance. onViewCreated
 * sets up the RecyclerView: favourite toggles, row clicks that open the detail screen, and a
 * scroll back to the top after data is submitted. onViewStateRestored then starts collecting view
 * states and loads places, either by the category argument or all of them. It also wires the
 * filter bar, bottom app bar, search view and window insets. Each collected state replaces the
 * list, toggles the empty view and sets the map button's visibility.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.list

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
import org.koin.android.ext.android.inject
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonModel.SearchViewFacade
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.norririo.dormeren.guideModel.place.list.PlaceListViewModel
import pl.norririo.dormeren.guideModel.place.list.PlaceListViewState
import pl.norririo.dormeren.guideUi.listFilter.ListFilterWidget
import pl.norririo.dormeren.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.dormeren.dormerenCommon.location.LocationCacheLoader
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentPlaceListBinding

class PlaceListFragment : Fragment() {

    private val viewBinding: FragmentPlaceListBinding by lazyFragment {
        FragmentPlaceListBinding.inflate(layoutInflater)
    }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val navigation
        get() = appNavigationProvider.appNavigation

    private val analytics: Analytics by inject()

    // View model shared within the places navigation graph
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        {
            // The store belongs to the back stack entry of the feature_places graph, so this
            // fragment must sit inside that graph; otherwise getViewModelStoreOwner throws
            // IllegalArgumentException.
            findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore
        },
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

    @Suppress("UnsafeCast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.apply {
            // The favourite callback receives a pair: first is the item and second is the
            // requested flag. True adds the item to favourites and false removes it.
            initialize(
                PlaceViewHolderManager { holderAndFavoriteValue ->
                    if (holderAndFavoriteValue.second) {
                        placeListViewModel.addItemToFavourites(holderAndFavoriteValue.first)
                    } else {
                        placeListViewModel.removeItemFromFavourites(holderAndFavoriteValue.first)
                    }
                },
                LinearLayoutManager(requireContext()),
                diffUtil = PlaceListDiffCallback()
            )
            // Only the item's id is passed to the detail destination, inside a bundle.
            onRowClickedListener { item ->
                val bundle = Bundle().putItemId(item.id)
                findNavController().navigate(
                    R.id.action_navPlaceListFragment_to_place_detail_feature,
                    bundle
                )
            }
            // The adapter is read after initialize; if it is null, the safe call skips registering
            // the scroll-to-top observer.
            adapter?.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(
                    this,
                    true
                )
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs every time a new view is created, so the screen-open event is logged again and
        // all listeners and collectors are rebound to the fresh binding.
        analytics.place.list.openScreen()

        LocationCacheLoader.loadIfNotCached()

        // flowWithLifecycle defaults to STARTED, so collection pauses while the view is stopped
        // and resumes with the latest state. The coroutine is cancelled along with the view
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            placeListViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        prepareList()
        viewBinding.filterView.filterView.onOpenFilterClick = {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
        }
        prepareBottomAppBar()
        ListFilterWidget(
            viewBinding.filterView.filterView,
            placeListViewModel.selectedCategoriesViewState
        ).startListening(viewLifecycleOwner)

        setupInsets()
    }

    private fun setupInsets() {
        // The listener reapplies the top inset each time insets are dispatched. Returning the
        // insets unchanged lets child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                // The status bar background's height and padding both equal the top inset in
                // pixels, so a 63 px inset makes a 63 px strip.
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }

            viewBinding.filterView.apply {
                setTopPadding(insets.systemWindowInsetTop)
            }

            insets
        }
    }

    private fun prepareList() {
        val categoryId = arguments?.getCategoryId()
        // A null, zero or negative id falls through to loadAll; an id of 5 loads only category 5.
        if (categoryId?.let { categoryIdNotNull -> categoryIdNotNull > 0 } == true) {
            placeListViewModel.loadByCategoryId(categoryId)
        } else {
            placeListViewModel.loadAll()
        }
    }

    private fun prepareBottomAppBar() {
        val searchItem = viewBinding.bottomAppBar.menu
            .findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search)
        // The cast assumes the menu defines a SearchView as this item's action view. Every query
        // typed into it is forwarded to onQuery.
        val searchView = searchItem
            .actionView as SearchView
        SearchViewFacade(searchView) { query -> placeListViewModel.onQuery(query) }
            .prepareSearchViewColor()

        viewBinding.fab.setOnClickListener { startMap() }
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()

        // The fab is hidden directly and the view model flag is cleared, so a state rendered while
        // search is expanded keeps the button hidden. Returning true lets the expand or collapse
        // go ahead.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.fab.hide()
                placeListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewBinding.fab.show()
                placeListViewModel.showMapButton()
                return true
            }
        })
    }

    private fun startMap() {
        // The camera fits the loaded POIs with 20 dp padding, which dip converts to pixels. Zoom
        // is capped at 15 and the user's location is not included. Places are filtered by the
        // current modifiers, and a Trip load policy is added alongside.
        val cumulativeMapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPois(
                paddingToPois = dip(20),
                maxZoom = 15.0,
                includeMyLocation = false
            ),
            CumulativeMapLoadPolicy.Places(placeListViewModel.currentModifiers),
            CumulativeMapLoadPolicy.Trip()
        )
        navigation.openMap(cumulativeMapPolicy)
    }

    private fun renderViewState(viewState: PlaceListViewState) {
        // The list is copied before it is submitted, and an empty copy shows the empty-list view
        // instead of rows.
        val places = viewState.places.toMutableList()
        viewBinding.recyclerView.submitList(places)
        if (places.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
        // Visibility comes only from the state's showMapButton flag, which the search expand
        // listener controls through the view model.
        viewBinding.fab.setVisibilityBoolean(viewState.showMapButton)
    }
}
