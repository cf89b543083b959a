/*
 * Drives a list of trips. Modifier lists go to inHandler, which builds queries from
 * createNewSqlBuilder and passes them to loadItemsAsync. loadItems fetches trips for a RawSql
 * query, filters them again in outHandler and emits the result. Results from two shared flows are
 * folded into one StateFlow, each applied to the current state. Selected categories are
 * republished on every modifier change, database updates reload with the current modifiers, and
 * favourites go through a widget model tied to viewModelScope.
 */
package pl.norririo.dormeren.guideModel.trip.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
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
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.dormeren.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.dormeren.guideModel.place.list.CategoriesModifiers
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class TripListViewModel(
    private val appTripRepository: AppTripRepository,
    favouritesRepository: FavouritesRepository,
    private val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<AppTrip, ItemSqlBuilder>() {

    /**
     * These flows have no replay or buffer, so a result emitted while no collector is active is
     * dropped. The collectors are started in init.
     */
    private val viewResult: MutableSharedFlow<TripListViewResult> = MutableSharedFlow()
    /**
     * Used only for map button visibility, but folded into the view state the same way as
     * viewResult.
     */
    private val silentViewResult: MutableSharedFlow<TripListViewResult> = MutableSharedFlow()
    /**
     * Starts from a default TripListViewState. Every later state is derived from the one before
     * it.
     */
    private val mutableViewState: MutableStateFlow<TripListViewState> =
        MutableStateFlow(TripListViewState())

    val viewState: StateFlow<TripListViewState> = mutableViewState

    private val mutableSelectedCategoriesViewState: MutableSharedFlow<CategoriesModifiers> =
        MutableSharedFlow()

    val selectedCategoriesViewState: Flow<CategoriesModifiers> =
        mutableSelectedCategoriesViewState

    private val inHandler: SqlItemModifierHandler = SqlItemModifierHandler(
        sqlBuilderFactory = { createNewSqlBuilder() },
        executeLoadBySqlBuilder = { sql -> loadItemsAsync(sql) },
    )
    private val outHandler: TripModifierHandler = TripModifierHandler()

    override val defaultModifiers: List<ItemModifier> = emptyList()

    val favouritesWidgetModel: FavouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository = favouritesRepository,
        coroutineScope = viewModelScope,
    )

    init {
        // toViewState receives the current state, so each result only changes its own part. A map
        // button change keeps the loaded trips.
        viewResult.onEach { result ->
            mutableViewState.emit(result.toViewState(viewState.value))
        }.launchIn(viewModelScope)

        silentViewResult.onEach { result ->
            mutableViewState.emit(result.toViewState(viewState.value))
        }.launchIn(viewModelScope)

        itemModifierData.onEach { data ->
            val hierarchy = categoryRepository.getCategories(CategoryType.TRIP)
            mutableSelectedCategoriesViewState.emit(CategoriesModifiers(hierarchy, data))
        }.launchIn(viewModelScope)

        // Reload with the current modifiers whenever the database changes
        DormerenDatabaseManager.observeDatabaseUpdate.onEach {
            loadWithModifiers(currentModifiers)
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            observeFavourites(favouritesRepository, this@TripListViewModel)
        }
    }

    fun loadAll() {
        executeOnce("tripsLoading") {
            viewModelScope.launch {
                loadAllTrips(this@TripListViewModel)
            }
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel this load.
     */
    fun load(modifiers: List<ItemModifier>): Job {
        return viewModelScope.launch {
            loadWithModifiers(modifiers)
        }
    }

    override suspend fun loadItems(sql: RawSql) {
        // The is_in_planner column is added by withIsInPlanner in createNewSqlBuilder. It is
        // copied to the planner flag only when non-null, and a null leaves the flag unset.
        val dbPlaces = appTripRepository.getTrips(sql) { modifier: PrimitivesModifier ->
            modifier.getNullableBoolean("is_in_planner")?.let { isInPlanner ->
                modifier.putIsInPlanner(isInPlanner)
            }
        }
        // outHandler works on the database result using the modifiers current at this point, not
        // the SQL.
        val places = outHandler.handle(currentModifiers, dbPlaces)
        viewResult.emit(TripListViewResult.TripsLoaded(places))
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder {
        // Each load gets a fresh builder limited to trip types. The later calls add the column
        // groups that loadItems reads.
        return ItemSqlBuilder()
            .filterByType(tripTypeFilter)
            .withSimple()
            .withTripAttributes()
            .withIsInPlanner()
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        // inHandler turns the modifiers into SQL and runs it through loadItemsAsync.
        inHandler.handle(modifiers)
    }

    fun hideMapButton(): Job {
        return viewModelScope.launch {
            // Emitted on the silent flow and reaches the view state through its own collector.
            silentViewResult.emit(TripListViewResult.MapButtonVisibilityChanged(false))
        }
    }

    fun showMapButton(): Job {
        return viewModelScope.launch {
            silentViewResult.emit(TripListViewResult.MapButtonVisibilityChanged(true))
        }
    }

    fun addItemToFavourites(itemId: ItemId) {
        // Delegates to the widget model, which works in viewModelScope.
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }
}
