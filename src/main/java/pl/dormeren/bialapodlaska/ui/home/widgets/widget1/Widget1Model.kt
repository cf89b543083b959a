/*
 * Runs a recommended-places query and publishes the result as a StateFlow of places. The query is
 * rebuilt on every load, and a reload happens on each database-update signal and on each emission
 * of the favourites repository. Both observers are collected in the supplied scope. Adding and
 * removing favourites go through a FavouritesWidgetModel that shares the same repository and
 * scope.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class Widget1Model(
    private val scope: CoroutineScope,
    private val appPlaceRepository: AppPlaceRepository,
    favouritesRepository: FavouritesRepository,

    ) {

    /**
     * StateFlow drops a value equal to the current one, so a reload that returns an equal list
     * does not reach the widget's collector.
     */
    private val mutableViewState: MutableStateFlow<List<AppPlace>> = MutableStateFlow(emptyList())
    val viewState: StateFlow<List<AppPlace>>
        get() = mutableViewState

    private val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, scope)


    /**
     * Load is not called here. The first list arrives only after one of these flows emits or a
     * caller invokes load, and both collectors stop when the scope is cancelled.
     */
    init {
        DormerenDatabaseManager
            .observeDatabaseUpdate
            .onEach {
                load()
            }.launchIn(scope)

        scope.launch {
            favouritesRepository.observeAll().collect{
                load()
            }
        }
    }


    fun load() = scope.launch {

        // Selects only place items, together with the simple fields, the planner flag and the
        // city. Results are ordered by recommended descending, then weight descending, capped at
        // 20 rows. For example, two places with the same recommended value come out heavier weight
        // first.
        val placeSqlBuilder = ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
            .withSimple()
            .withIsInPlanner()
            .withCity()
            .sortByRecommended { SortOption.DESC(it) }
            .sortByWeight { SortOption.DESC(it) }
            .withLimitAndOffset(20)

        val placeSqlQuery = placeSqlBuilder.buildSql()
        val places: List<AppPlace> = appPlaceRepository.getPlaces(placeSqlQuery) { cursor ->
            cursor.getNullableBoolean("is_in_planner")?.let {
                cursor.putIsInPlanner(it)
            }
        }

        mutableViewState.emit(places)
    }

    /**
     * This only changes favourites. The visible list is refreshed by the observeAll collector in
     * init when the repository emits.
     */
    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }


}
