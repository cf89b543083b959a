/*
 * Loads events from the local database with SQL built from the current item modifiers and
 * publishes them as a view state. executeLoadWithModifiers hands the modifiers to a
 * SqlItemModifierHandler made from createNewSqlBuilder and loadItemsAsync. loadItems runs the
 * given SQL against the event repository and replaces the list in the view state. Every change of
 * itemModifierData publishes the event categories again together with those modifiers for the
 * filters. Database updates and favourites changes rerun the load with currentModifiers. Favourite
 * toggles go through a FavouritesWidgetModel bound to the view model's scope.
 */
package pl.norririo.dormeren.componentEvent.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.dormeren.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.dormeren.guideModel.place.list.CategoriesModifiers

/**
 * The events of the local database, shared within the events graph so the filters screen can
 * reload it. Events come soonest first unless the filters choose another order.
 */
class EventListViewModel(
    private val appEventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository,
    private val categoryRepository: CategoryRepository
) : SqlItemListViewModel<AppEvent, ItemSqlBuilder>() {

    /**
     * A StateFlow always holds a value, so collectors start from the empty default state until the
     * first load.
     */
    private val mutableViewState = MutableStateFlow(EventListViewState())
    val viewState: StateFlow<EventListViewState> = mutableViewState

    // Replays the last value: the filters screen reloads the list while the list is not collecting.
    private val mutableSelectedCategoriesViewState = MutableSharedFlow<CategoriesModifiers>(replay = 1)
    val selectedCategoriesViewState: Flow<CategoriesModifiers> = mutableSelectedCategoriesViewState
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.StartDate)

    /**
     * Each call returns a new builder restricted to the event type, so every load starts from the
     * same base query.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder().filterByType {
        event()
    }.withSimple()
        .withEventAttributes()
        .withIsInPlanner()

    /**
     * Function references tie the handler to this view model's builder factory and loader.
     */
    private val inHandler = SqlItemModifierHandler(
        sqlBuilderFactory = ::createNewSqlBuilder,
        executeLoadBySqlBuilder = ::loadItemsAsync
    )
    private val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, viewModelScope)

    init {
        // Collected for the view model's lifetime. Each emission fetches the event categories
        // again and pairs them with the new modifiers.
        itemModifierData.onEach {
            mutableSelectedCategoriesViewState.emit(CategoriesModifiers(categoryRepository.getCategories(CategoryType.EVENT), it))
        }.launchIn(viewModelScope)

        // Database updates and favourites changes reload with the current filters.
        DormerenDatabaseManager.observeDatabaseUpdate.onEach {
            loadWithModifiers(currentModifiers)
        }.launchIn(viewModelScope)

        favouritesRepository.observeAll().onEach {
            loadWithModifiers(currentModifiers)
        }.launchIn(viewModelScope)
    }

    fun loadAll() {
        // Loads with defaultModifiers inside executeOnce under the key loadAll, whereas load
        // launches a new load on every call.
        executeOnce("loadAll") {
            viewModelScope.launch { loadWithModifiers(defaultModifiers) }
        }
    }

    fun load(modifiers: List<ItemModifier>) = viewModelScope.launch {
        loadWithModifiers(modifiers)
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // The lambda runs for each row. A null is_in_planner leaves the planner mark unset rather
        // than writing false.
        val events = appEventRepository.getEvents(query = sql) {
            val isInPlanner = it.getNullableBoolean("is_in_planner")
            if (isInPlanner != null) {
                it.putIsInPlanner(isInPlanner)
            }
        }
        // firstLoad is set to true on every load, so it stays true after the first one, and events
        // is replaced as a whole.
        mutableViewState.emit(viewState.value.copy(firstLoad = true, events = events))
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}
