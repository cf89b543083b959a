/*
 * Shows the guide's event list: a RecyclerView whose heart toggles go to the list view model and
 * whose row taps go to the host's navigation, a filter header, and a bottom bar with search and
 * the menu button. The list and calendar view models are taken from the store of the
 * feature_events graph, so other screens in that graph get the same instances. Once the view state
 * is restored it collects the list view model's state and asks for a full load; each emitted state
 * refills the list, toggles the empty message and hands the same events to the calendar view
 * model.
 */
package pl.dormeren.bialapodlaska.ui.guide.event.list

import android.os.Bundle
import android.view.LayoutInflater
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
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.commonModel.SearchViewFacade
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.dormeren.componentEvent.databinding.FragmentEventListBinding
import pl.norririo.dormeren.componentEvent.list.EventListViewModel
import pl.norririo.dormeren.componentEvent.list.EventListViewState
import pl.norririo.dormeren.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.guideUi.listFilter.ListFilterWidget
import pl.dormeren.bialapodlaska.R

/** The events of the guide with their dates and hearts; the filter header opens the event filters. */
class EventListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentEventListBinding.inflate(layoutInflater) }
    /**
     * The host activity must implement AppNavigationProvider; the navigation getter below reads
     * its appNavigation at each use instead of caching it.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val navigation
        get() = appNavigationProvider.appNavigation

    // Shared within the events graph: the filters screen reloads this list and reads the
    // calendar's events from the same instances.
    private val eventListViewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
    )
    /**
     * Both lazies need a NavController whose back stack holds the feature_events graph;
     * getViewModelStoreOwner throws if it does not.
     */
    private val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) },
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
        viewBinding.eventsEventList.apply {
            // Heart taps arrive as (itemId, addToFavourites): true adds the event to favourites,
            // false removes it, both through the shared list view model.
            initialize(
                EventViewHolderManager { (itemId, addToFavourites) ->
                    if (addToFavourites) eventListViewModel.addItemToFavourites(itemId)
                    else eventListViewModel.removeItemFromFavourites(itemId)
                },
                LinearLayoutManager(requireContext()),
                diffUtil = EventListDiffCallback()
            )
            // Opens the detail through the host's navigation, not through this fragment's
            // NavController.
            onRowClickedListener { event -> navigation.openEventDetail(event.id) }
            // Attached to the adapter that initialize set up; with no adapter the safe call skips
            // it.
            adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(this, true))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Collects only while the view lifecycle is at least STARTED, the flowWithLifecycle
        // default, and stops with the view, so every recreated view starts its own collector.
        viewLifecycleOwner.lifecycleScope.launch {
            eventListViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        // Runs on each view restore, so returning to this screen reloads the whole list.
        eventListViewModel.loadAll()
        // A new handler is set on each new view; it navigates by the graph action, which only
        // works while this fragment is the current destination.
        viewBinding.filterView.filterView.onOpenFilterClick = {
            findNavController().navigate(R.id.action_navEventListFragment_to_eventModifiersListFragment)
        }
        // Tied to viewLifecycleOwner, so a widget is built again for each new view.
        ListFilterWidget(viewBinding.filterView.filterView, eventListViewModel.selectedCategoriesViewState)
            .startListening(viewLifecycleOwner)
        prepareBottomAppBar()
        setupInsets()
    }

    private fun prepareBottomAppBar() {
        val searchView = viewBinding.bottomAppBar.menu
            .findItem(pl.norririo.dormeren.commonModel.R.id.app_bar_search)
            .actionView as SearchView
        // Queries typed into the bottom bar's search field go to the list view model's onQuery.
        SearchViewFacade(searchView) { query -> eventListViewModel.onQuery(query) }
            .prepareSearchViewColor()

        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                // Example: with a 24 px top inset the status-bar strip is 24 px tall with 24 px
                // top padding, and the filter header gets 24 px top padding; the insets are
                // returned as received so children still get them.
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.filterView.setTopPadding(insets.systemWindowInsetTop)
            insets
        }
    }

    private fun renderViewState(viewState: EventListViewState) {
        // A new list copy each time, because a list adapter skips submitList when handed the
        // instance it already holds.
        viewBinding.eventsEventList.submitList(viewState.events.toMutableList())
        // Example: firstLoad true with 0 events shows the empty message; firstLoad false with 0
        // events keeps it hidden.
        viewBinding.emptyList.setVisibilityBoolean(viewState.firstLoad && viewState.events.isEmpty())
        // The calendar of the filters marks the days of the events the list shows.
        calendarViewModel.setEvents(viewState.events)
    }
}
