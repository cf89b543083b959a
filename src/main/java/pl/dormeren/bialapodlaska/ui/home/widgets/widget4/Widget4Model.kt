/*
 * Keeps up to 20 upcoming events in a state flow for the home widget and reloads them whenever the
 * database reports an update or the favourites change. Every reload builds one SQL query, marks
 * each row with its planner flag and emits the result. Adding and removing favourites goes through
 * a favourites widget model that runs on the same scope.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget4

import java.time.LocalDate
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
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class Widget4Model(
    private val scope: CoroutineScope,
    private val appEventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository,
) {

    /**
     * The flow starts empty, so the view stays hidden until a load emits a non-empty list.
     */
    private val mutableViewState = MutableStateFlow<List<AppEvent>>(emptyList())
    val viewState: StateFlow<List<AppEvent>> = mutableViewState

    private val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, scope)

    init {
        // Reload the events whenever the database or the favourites change
        DormerenDatabaseManager.observeDatabaseUpdate.onEach {
            load()
        }.launchIn(scope)

        scope.launch {
            favouritesRepository.observeAll().collect {
                load()
            }
        }
    }

    /**
     * Each call launches its own coroutine and returns that Job, so a caller can wait for one
     * reload or cancel it.
     */
    fun load(): Job = scope.launch {
        // LocalDate.now() is read on every load. Because the filter is GT, an event that starts
        // today is left out. Results are sorted so the earliest start comes first, and
        // withLimitAndOffset(20) caps the list at 20 rows.
        val lastBookingsQuery = ItemSqlBuilder()
            .filterByType {
                FilterOption.EQ(it, CategoryType.EVENT)
            }
            .filterByStartDate {
                FilterOption.GT(it, LocalDate.now())
            }
            .withSimple()
            .withIsInPlanner()
            .withEventAttributes()
            .sortByDateStart {
                SortOption.ASC(it)
            }
            .withLimitAndOffset(20)
            .buildSql()

        // The rowModification step copies is_in_planner onto a row only when that column is not
        // null. A null leaves the row unchanged.
        val options = appEventRepository.getEvents(lastBookingsQuery, rowModification = {
            val isInPlanner = it.getNullableBoolean("is_in_planner")
            if (isInPlanner != null) {
                it.putIsInPlanner(isInPlanner)
            }
        })
        // A StateFlow skips any value equal to the one it already holds, so a reload that returns
        // an identical list does not send a new state to the view.
        mutableViewState.emit(options)
    }

    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}
