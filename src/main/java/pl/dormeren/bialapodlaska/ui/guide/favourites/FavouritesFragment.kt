/*
 * Shows favourite places, trips and events in three RecyclerViews under a tab bar, only one list
 * visible at a time. The view model lives in the store of the feature_favourites graph, and every
 * state it emits fills all three lists, while shownType decides which list, empty message and
 * spinner the user sees. The first view loads the type from the arguments with loadInitial; later
 * views reload the tab last chosen. Selecting a tab updates shownType and asks the view model for
 * that type, and the map button opens the favourite places and trips on the map.
 */
package pl.dormeren.bialapodlaska.ui.guide.favourites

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
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.commonModel.ApplicationPreferences
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.dormeren.componentFavourites.model.FavouritesViewModel
import pl.norririo.dormeren.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.coretreespotbridge.extensions.getCategoryType
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.dormeren.guideUi.trip.list.recyclerView.TripViewHolderManager
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentFavouritesBinding
import pl.dormeren.bialapodlaska.ui.guide.event.list.EventListDiffCallback
import pl.dormeren.bialapodlaska.ui.guide.place.list.PlaceListDiffCallback
import pl.dormeren.bialapodlaska.ui.guide.trip.list.TripListDiffCallback
import pl.norririo.library.dormerenTranslationsLibrary.R as TranslationsR

/**
 * The favourite places, trips and events, a tab each; the tab shown first is the type
 * `openFavourites(type)` put in the arguments. Un-hearting a row removes it.
 */
class FavouritesFragment : Fragment() {

    private val viewBinding: FragmentFavouritesBinding by lazyFragment {
        FragmentFavouritesBinding.inflate(layoutInflater)
    }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * A getter, so each click reads appNavigation afresh from the host activity.
     */
    private val navigation
        get() = appNavigationProvider.appNavigation

    /**
     * Scoped to the feature_favourites back-stack entry, so it outlives this fragment's view
     * across a trip to a detail and back; getViewModelStoreOwner throws if that graph is not on
     * the back stack.
     */
    private val viewModel: FavouritesViewModel by createViewModelLazy(
        FavouritesViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_favourites).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Order matches the tabs and their titles, so a tab's position indexes this list: position 1
     * is TRIP.
     */
    private val tabTypes = listOf(CategoryType.PLACE, CategoryType.TRIP, CategoryType.EVENT)

    /** The tab shown: at first the one the arguments name, then the one last chosen. */
    private var shownType: CategoryType? = null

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
        prepareLists()
        prepareTip()
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.mapIcon.onClick { startMap() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // shownType survives view recreation, since the fragment instance stays on the back stack,
        // but starts null again when the fragment itself is recreated, and then the arguments
        // decide.
        val lastType = shownType
        if (lastType == null) {
            // requireArguments throws when the fragment was opened without arguments.
            val type = requireArguments().getCategoryType()
            prepareTabs(type)
            // prepareTabs runs first so shownType is set before the first state is rendered.
            viewModel.loadInitial(type)
        } else {
            // Back from a detail: its hearts may have changed the favourites.
            prepareTabs(lastType)
            load(lastType)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }
    }

    private fun prepareLists() {
        viewBinding.favouritesPlaceList.apply {
            // Only removals act here: a heart turned on does nothing, and a removal looks up the
            // row by id in the current state; an id no longer in the state is ignored.
            initialize(
                PlaceViewHolderManager { (itemId, add) ->
                    if (!add) viewModel.viewState.value.places.find { it.id == itemId }?.let(viewModel::removePlace)
                },
                LinearLayoutManager(requireContext()),
                diffUtil = PlaceListDiffCallback()
            )
            onRowClickedListener {
                // Places open through this fragment's NavController action with the item id in a
                // Bundle, while trips and events go through the host's navigation.
                findNavController().navigate(R.id.action_favouritesFragment_to_placeDetailFeature, Bundle().putItemId(it.id))
            }
        }
        viewBinding.favouritesTripList.apply {
            initialize(
                TripViewHolderManager { (itemId, add) ->
                    if (!add) viewModel.viewState.value.trips.find { it.id == itemId }?.let(viewModel::removeTrip)
                },
                LinearLayoutManager(requireContext()),
                diffUtil = TripListDiffCallback()
            )
            onRowClickedListener { navigation.openTripDetail(it.id) }
        }
        viewBinding.favouritesEventList.apply {
            initialize(
                EventViewHolderManager { (itemId, add) ->
                    if (!add) viewModel.viewState.value.events.find { it.id == itemId }?.let(viewModel::removeEvent)
                },
                LinearLayoutManager(requireContext()),
                diffUtil = EventListDiffCallback()
            )
            onRowClickedListener { navigation.openEventDetail(it.id) }
        }
    }

    /** The tip stays until it is tapped once. */
    private fun prepareTip() {
        // The flag is read each time the view is built and set by the tap below.
        val preferences = ApplicationPreferences()
        viewBinding.tipRoot.root.setVisibilityBoolean(!preferences.wasTutorialSeen)
        viewBinding.tipRoot.root.onClick {
            preferences.wasTutorialSeen = true
            viewBinding.tipRoot.root.setVisibilityBoolean(false)
        }
    }

    private fun prepareTabs(type: CategoryType) {
        val tabLayout = viewBinding.tabLayout
        // Old listeners and tabs are cleared first, so a repeated call never leaves duplicate tabs
        // or a second listener.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        val titles = listOf(TranslationsR.string.places, TranslationsR.string.routes, TranslationsR.string.events)
        // Zipping pairs PLACE with places, TRIP with routes and EVENT with events; the tab whose
        // type equals the given one is added selected. Example: EVENT selects the third tab.
        tabTypes.zip(titles).forEach { (tabType, title) ->
            tabLayout.addTab(tabLayout.newTab().setText(title), tabType == type)
        }
        // Set here so renderViewState shows the matching list before any tab event arrives.
        shownType = type
        // Added after the tabs, so selecting the initial tab above does not call load; the caller
        // loads that type itself.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // shownType changes before load, so the state that load emits is drawn for the new
                // tab.
                shownType = tabTypes[tab.position]
                load(tabTypes[tab.position])
            }

            // Tapping the tab already shown does not reload.
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun load(type: CategoryType) {
        // Any type other than TRIP or EVENT loads places, matching the else branch in
        // renderViewState.
        when (type) {
            CategoryType.TRIP -> viewModel.loadTrips()
            CategoryType.EVENT -> viewModel.loadEvents()
            else -> viewModel.loadPlaces()
        }
    }

    private fun renderViewState(viewState: FavouritesListViewState) {
        viewBinding.apply {
            // All three lists get their data every time; only visibility follows shownType, so
            // switching tabs shows data already held.
            favouritesPlaceList.submitList(viewState.places.toMutableList())
            favouritesTripList.submitList(viewState.trips.toMutableList())
            favouritesEventList.submitList(viewState.events.toMutableList())

            favouritesPlaceList.setVisibilityBoolean(shownType == CategoryType.PLACE)
            favouritesTripList.setVisibilityBoolean(shownType == CategoryType.TRIP)
            favouritesEventList.setVisibilityBoolean(shownType == CategoryType.EVENT)

            // A null shownType counts as places here, as it does in load.
            val shownEmpty = when (shownType) {
                CategoryType.TRIP -> viewState.trips.isEmpty()
                CategoryType.EVENT -> viewState.events.isEmpty()
                else -> viewState.places.isEmpty()
            }
            favouritesProgress.setVisibilityBoolean(viewState.isLoading)
            // Example: not loading, TRIP shown and no trips reveals the empty image and message;
            // while loading both stay hidden and only the progress shows.
            favEmptyImage.setVisibilityBoolean(!viewState.isLoading && shownEmpty)
            favEmptyMessage.setVisibilityBoolean(!viewState.isLoading && shownEmpty)
            // Depends on places and trips only, since startMap loads just those two; favourite
            // events alone keep the button hidden.
            mapIcon.setVisibilityBoolean(viewState.places.isNotEmpty() || viewState.trips.isNotEmpty())
        }
    }

    /** The map with the favourite places and trips, fitted to the places. */
    private fun startMap() {
        // The camera fits the loaded POIs with 20 dp padding and a zoom of at most 15.0, without
        // the user's location.
        navigation.openMap(
            CumulativeMapPolicy(
                CumulativeMapAnimatePolicy.ToPois(
                    paddingToPois = dip(20),
                    maxZoom = 15.0,
                    includeMyLocation = false
                ),
                CumulativeMapLoadPolicy.Places(ItemModifier.Favourites),
                CumulativeMapLoadPolicy.Trip(listOf(ItemModifier.Favourites))
            )
        )
    }
}
