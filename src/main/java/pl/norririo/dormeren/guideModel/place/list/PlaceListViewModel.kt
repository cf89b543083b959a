/*
 * Loads the places shown in a list, using SQL built from item modifiers, and keeps the result in a
 * single view state. A load request goes through the base class's loadWithModifiers into
 * executeLoadWithModifiers. There, inHandler is given createNewSqlBuilder and loadItemsAsync.
 * loadItems queries the repository, post-processes the rows with outHandler against
 * currentModifiers, and emits PlacesLoaded. The init collectors fold each emitted result into
 * mutableViewState. Database updates and favourites changes both reload with currentModifiers.
 */
package pl.norririo.dormeren.guideModel.place.list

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
import pl.norririo.library.coroutineLocation.provider.getLastLocation
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.dormeren.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class PlaceListViewModel(
    private val appPlaceRepository: AppPlaceRepository,
    favouritesRepository: FavouritesRepository,
    private val categoryRepository: CategoryRepository
) : SqlItemListViewModel<AppPlace, ItemSqlBuilder>() {

    /**
     * Map-button visibility goes through silentViewResult, but both flows reduce the same way onto
     * the current state. Neither has replay or a buffer, so an emit with no active collector is
     * dropped.
     */
    private val viewResult = MutableSharedFlow<PlaceListViewResult>()
    private val silentViewResult = MutableSharedFlow<PlaceListViewResult>()
    private val mutableViewState = MutableStateFlow(PlaceListViewState())
    override val defaultModifiers: List<ItemModifier> = emptyList()
    val viewState: StateFlow<PlaceListViewState> = mutableViewState
    /**
     * With replay = 1, a subscriber that arrives late still gets the most recent category and
     * modifier pair.
     */
    private val mutableSelectedCategoriesViewState = MutableSharedFlow<CategoriesModifiers>(replay = 1)
    val selectedCategoriesViewState: Flow<CategoriesModifiers> = mutableSelectedCategoriesViewState
    private val outHandler = PlaceModifierHandler()
    /**
     * Each call returns a new builder that is limited to places and extended with postal code,
     * city and planner columns, so no earlier load's builder state is reused.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder().filterByType {
        place()
    }.withSimple()
        .withPostalCode()
        .withCity()
        .withIsInPlanner()
    /**
     * Receives function references rather than results, so each handle call builds its own SQL and
     * triggers the load itself.
     */
    private val inHandler = SqlItemModifierHandler(
        sqlBuilderFactory = ::createNewSqlBuilder,
        executeLoadBySqlBuilder = ::loadItemsAsync
    )
    val favouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository = favouritesRepository,
        coroutineScope = viewModelScope
    )

    init {
        // Each result is reduced against viewState.value at the moment it arrives, so the new
        // state builds on the latest one.
        viewResult.onEach {
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)

        silentViewResult.onEach {
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)

        // For every modifier change, the PLACE category hierarchy is fetched again and emitted
        // together with the modifiers.
        itemModifierData.onEach {
            val hierarchy = categoryRepository.getCategories(
                categoryType = CategoryType.PLACE
            )
            mutableSelectedCategoriesViewState.emit(
                CategoriesModifiers(
                    categoryHierarchy = hierarchy,
                    modifiers = it
                )
            )
        }.launchIn(viewModelScope)

        // Any database update reruns the current query, so the list reflects the changed rows
        // without the caller asking.
        DormerenDatabaseManager.observeDatabaseUpdate.onEach {
            loadWithModifiers(modifiers = currentModifiers)
        }.launchIn(viewModelScope)

        viewModelScope.launch() {
            // Every favourites emission also triggers a full reload with the current modifiers.
            favouritesRepository.observeAll().collect() {
                loadWithModifiers(modifiers = currentModifiers)
            }
        }
    }

    fun loadAll() {
        // If location lookup yields a modifier, it goes first. Otherwise only defaultModifiers,
        // which is empty, are used, so for example a missing location loads with an empty modifier
        // list.
        executeOnce("loadAll") {
            viewModelScope.launch() {
                val locationState = getLastLocation(CoroutinePermissions.instance)
                val modifier = ItemModifier.create(locationState)
                if (modifier != null) {
                    loadWithModifiers((listOf(modifier) + defaultModifiers))
                } else {
                    loadWithModifiers((defaultModifiers))
                }
            }
        }
    }

    /**
     * Unlike loadAll, this has no executeOnce guard and returns the launched Job.
     */
    fun load(modifiers: List<ItemModifier>) = viewModelScope.launch {
        loadWithModifiers(modifiers)
    }

    fun loadByCategoryId(categoryId: Int) {
        executeOnce("loadByCategoryId") {
            viewModelScope.launch() {
                // Passes a single CategoryIds modifier, wrapping just this one id.
                loadWithModifiers(ItemModifier.CategoryIds(listOf(categoryId)))
            }
        }
    }

    override suspend fun executeLoadWithModifiers(
        modifiers: List<ItemModifier>,
    ) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // Carry the planner flag from the raw row into the place attributes
        val places = appPlaceRepository.getPlaces(sql = sql) {
            // The flag is written only when the column is non-null, so rows with a null value keep
            // their attributes without a planner entry.
            val isInPlanner = it.getNullableBoolean("is_in_planner")
            if (isInPlanner != null) {
                it.putIsInPlanner(isInPlanner)
            }
        }
        // Applies the current modifiers a second time, this time to the loaded places rather than
        // to the SQL.
        val data = outHandler.handle(currentModifiers, places)
        viewResult.emit(
            PlaceListViewResult.PlacesLoaded(
                places = data
            )
        )
    }

    fun hideMapButton() = viewModelScope.launch {
        silentViewResult.emit(
            PlaceListViewResult.MapButtonVisibilityChanged(isVisible = false)
        )
    }

    fun showMapButton() = viewModelScope.launch {
        silentViewResult.emit(
            PlaceListViewResult.MapButtonVisibilityChanged(isVisible = true)
        )
    }

    /**
     * Both favourites methods delegate to the widget model, which runs on viewModelScope.
     */
    fun addItemToFavourites(itemId: ItemId) {
        favouritesWidgetModel.addToFavourites(itemId)
    }

    fun removeItemFromFavourites(itemId: ItemId) {
        favouritesWidgetModel.removeFromFavourites(itemId)
    }

}
