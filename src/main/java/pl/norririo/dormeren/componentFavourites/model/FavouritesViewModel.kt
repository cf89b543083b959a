/*
 * Holds the favourites screen state for places, trips and events as a reducer: every result is
 * emitted to viewResult and folded into the current FavouritesListViewState. Each load call emits
 * Loading and hands the Favourites modifier to a loader, whose callback emits the loaded list as a
 * result. The favourites repository is observed for the ViewModel's lifetime, and any list it
 * reports arrives as a FavouritesChanged result.
 */
package pl.norririo.dormeren.componentFavourites.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.dormeren.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.dormeren.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.dormeren.commonModel.loaders.loader.DefaultTripLoader
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.componentFavourites.model.viewData.FavouritesListViewResult
import pl.norririo.dormeren.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class FavouritesViewModel(
    appPlaceRepository: AppPlaceRepository,
    appTripRepository: AppTripRepository,
    appEventRepository: AppEventRepository,
    private val favouritesRepository: FavouritesRepository,
) : ViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    /**
     * Created with no replay and no buffer, so emit suspends until the reducer collector in init
     * has taken the result; a result emitted while no collector is active is dropped.
     */
    internal val viewResult = MutableSharedFlow<FavouritesListViewResult>()

    private val mutableViewState = MutableStateFlow(FavouritesListViewState())

    val viewState: StateFlow<FavouritesListViewState> = mutableViewState

    /**
     * Both collectors run in viewModelScope and stop when the ViewModel is cleared.
     */
    init {
        viewResult
            .onEach { result ->
                mutableViewState.emit(result.toViewState(viewState.value))
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            favouritesRepository.observeAll().collect {
                viewResult.emit(FavouritesListViewResult.FavouritesChanged(it))
            }
        }
    }

    /**
     * The loader is given onPlacesLoaded as its callback, so loaded data reaches the state through
     * the same viewResult path as every other result.
     */
    private val placeLoader = DefaultPlaceLoader(
        appPlaceRepository,
        ::onPlacesLoaded
    )

    private val tripLoader = DefaultTripLoader(
        appTripRepository,
        ::onTripsLoaded
    )

    private val eventLoader = DefaultEventLoader(
        appEventRepository,
        ::onEventsLoaded
    )

    internal suspend fun onPlacesLoaded(list: List<AppPlace>) {
        viewResult.emit(FavouritesListViewResult.PlacesLoaded(list))
    }

    internal suspend fun onEventsLoaded(list: List<AppEvent>) {
        viewResult.emit(FavouritesListViewResult.EventsLoaded(list))
    }

    internal suspend fun onTripsLoaded(list: List<AppTrip>) {
        viewResult.emit(FavouritesListViewResult.TripsLoaded(list))
    }

    fun loadInitial(categoryType: CategoryType) {
        // The work is keyed by the name loadInitial in LoggingFunctionBlock; the when picks the
        // loader for the given category, and any category other than the three listed loads
        // nothing there.
        functionBlock.executeOnce("loadInitial") {
            when (categoryType) {
                CategoryType.PLACE -> loadPlaces()
                CategoryType.EVENT -> loadEvents()
                CategoryType.TRIP -> loadTrips()
                else -> Unit
            }
            loadPlaces()
        }
    }

    /**
     * Loading is emitted before the loader starts so the state can show progress; the returned Job
     * lets a caller cancel or await the load.
     */
    fun loadTrips(): Job = viewModelScope.launch {
        viewResult.emit(FavouritesListViewResult.Loading)
        tripLoader.loadTrips(listOf(ItemModifier.Favourites))
    }

    fun loadPlaces(): Job = viewModelScope.launch {
        viewResult.emit(FavouritesListViewResult.Loading)
        placeLoader.loadPlaces(listOf(ItemModifier.Favourites))
    }

    fun loadEvents(): Job = viewModelScope.launch {
        viewResult.emit(FavouritesListViewResult.Loading)
        eventLoader.loadEvents(listOf(ItemModifier.Favourites))
    }

    /**
     * Only the repository is changed here; the state is never set directly and changes only
     * through results on viewResult, such as FavouritesChanged from observeAll.
     */
    fun removePlace(item: AppPlace): Job = viewModelScope.launch {
        favouritesRepository.remove(item.id.rawValue)
    }

    fun removeTrip(item: AppTrip): Job = viewModelScope.launch {
        favouritesRepository.remove(item.id.rawValue)
    }

    fun removeEvent(item: AppEvent): Job = viewModelScope.launch {
        favouritesRepository.remove(item.id.rawValue)
    }
}
