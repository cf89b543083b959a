/*
 * Loads recommended trips and publishes them as a StateFlow of AppTrip lists that starts empty.
 * Every database update and every emission of the favourites stream triggers a load in the shared
 * scope. No load runs until one of those streams emits. Adding or removing favourites is delegated
 * to a FavouritesWidgetModel that runs in the same scope.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class Widget2Model
    (
    private val scope: CoroutineScope,
    private val appTripRepository: AppTripRepository,
    favouritesRepository: FavouritesRepository
) {
    // The empty start value makes the widget hide itself until the first load emits trips.
    private val mutableViewState = MutableStateFlow<List<AppTrip>>(emptyList())
    val viewState: StateFlow<List<AppTrip>> = mutableViewState

    private val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, scope)

    init {
        // Reload the trips whenever the database or the favourites change
        DormerenDatabaseManager.observeDatabaseUpdate
            .onEach { load() }
            .launchIn(scope)

        // Loads are never cancelled by later ones, so several can run at once, and whichever
        // finishes last sets the state.
        scope.launch {
            favouritesRepository
                .observeAll()
                .collect { load() }
        }
    }

    fun load(): Job = scope.launch {
        // Only TRIP items are fetched, with their planner flag and trip attributes. They are
        // sorted by recommended descending and then weight descending, and capped at 20. For
        // example, of two equally recommended trips, the heavier one comes first.
        val trips = appTripRepository.getTrips(
            ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
                .withSimple()
                .withIsInPlanner()
                .withTripAttributes()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(limit = 20)
                .buildSql()
        ) {
            // A null is_in_planner column leaves the row's planner flag unset. A non-null value is
            // copied onto the row with putIsInPlanner.
            it.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                it.putIsInPlanner(isInPlanner)
            }
        }
        // StateFlow skips values equal to the current one, so a reload that returns the same list
        // does not resubmit it to the widget.
        mutableViewState.emit(trips)
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }

}
