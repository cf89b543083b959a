/*
 * Drives a place detail screen by folding every PlaceDetailViewResult emitted into a private
 * shared flow into the current PlaceDetailViewState through toViewState, so loading, loaded,
 * related-items and error results all pass through one reducer. loadPlace starts the fetch of the
 * place followed by its related events and trips, and starts one location observer that emits the
 * distance to the place. Database updates reload the place and favourites changes reload only
 * related items; both take the id from the place already in state, so they do nothing before a
 * place has loaded. Navigation and distance values leave through separate event flows, not through
 * the state.
 */
package pl.norririo.dormeren.guideModel.place.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.observeLocationWithPreLoad
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.Distance
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.commonModel.LocationRequests
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class PlaceDetailViewModel(
    private val appPlaceRepository: AppPlaceDetailRepository,
    private val favouritesRepository: FavouritesRepository,
    private val appEventRepository: AppEventRepository,
    private val appTripRepository: AppTripRepository,
    private val suspendPermissions: SuspendPermissions,
) : ViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    /**
     * With no replay or buffer, a result emitted while nothing collects it is dropped; otherwise
     * emit waits for the reducer collector started in init.
     */
    private val viewResult: MutableSharedFlow<PlaceDetailViewResult> = MutableSharedFlow()
    private val mutableViewState: MutableStateFlow<PlaceDetailViewState> = MutableStateFlow(PlaceDetailViewState())
    val viewState: StateFlow<PlaceDetailViewState> = mutableViewState

    internal val mutableViewEvent: EventFlow<PlaceDetailViewEffect> = EventFlow()
    val viewEvent = mutableViewEvent.asFlow()

    private val mutableDistanceViewEvent: EventFlow<Distance> = EventFlow()
    val distanceViewEvent = mutableDistanceViewEvent.asFlow()


    var wasAudioInitialized = false
    private var locationJob: Job? = null

    val favouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository = favouritesRepository,
        coroutineScope = viewModelScope
    )

    init {
        viewResult.onEach { result ->
            val newState = result.toViewState(lastState = viewState.value)
            mutableViewState.emit(newState)
        }.launchIn(viewModelScope)
        // This reload calls load directly, bypassing executeOnce, so every database update emits
        // LoadingStarted and refetches the place and its related items.
        DormerenDatabaseManager.observeDatabaseUpdate.onEach {
            reloadPlace()
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            favouritesRepository.observeAll().collect {
                // The catch keeps an exception from ending the collect, which would stop
                // favourites changes from reaching the screen; the failure becomes an ErrorOccured
                // result instead.
                try {
                    reloadRelated()
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    viewResult.emit(PlaceDetailViewResult.ErrorOccured(requestFailure = RequestFailure(throwable = throwable)))
                }
            }
        }
    }

    fun loadPlace(itemId: ItemId) {
        // Only the load goes through executeOnce under the "loadPlace" key; the location observer
        // below relies on its own null check.
        functionBlock.executeOnce(key = "loadPlace") {
            load(itemId = itemId)
        }
        // Runs on every loadPlace call; the locationJob check keeps a single observer.
        prepareLocationObserver()
    }

    /**
     * Emits LoadingStarted, then OnPlaceLoaded, then the related result. A failure in the related
     * fetch still emits ErrorOccured after OnPlaceLoaded has already gone out.
     */
    private fun load(itemId: ItemId): Job = viewModelScope.launch {
        viewResult.emit(PlaceDetailViewResult.LoadingStarted)
        try {
            val placeDetail = appPlaceRepository.getPlaceDetail(itemId = itemId)
            viewResult.emit(PlaceDetailViewResult.OnPlaceLoaded(placeDetail = placeDetail))
            loadRelated(itemId = itemId)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            viewResult.emit(PlaceDetailViewResult.ErrorOccured(requestFailure = RequestFailure(throwable = throwable)))
        }
    }

    /**
     * Selects basic item columns, event attributes and the planner flag, limited to events whose
     * object id equals the place's raw id; createSqlForTrip below does the same for trips.
     */
    private fun createSqlForEvent(itemId: ItemId): RawSql = ItemSqlBuilder()
        .withSimple()
        .withEventAttributes()
        .withIsInPlanner()
        .filterEventsByObjectId { id -> FilterOption.EQ(id, itemId.rawValue) }
        .run { buildSql() }

    private fun createSqlForTrip(itemId: ItemId): RawSql = ItemSqlBuilder()
        .withSimple()
        .withTripAttributes()
        .withIsInPlanner()
        .filterTripsByObjectId { id -> FilterOption.EQ(id, itemId.rawValue) }
        .run { buildSql() }

    /**
     * Events and trips are fetched one after the other and sent together in one OnRelatedChanged.
     * The lambdas copy the is_in_planner column onto each item, and leave the item unchanged when
     * that column is null.
     */
    private suspend fun loadRelated(itemId: ItemId) {
        val events = appEventRepository.getEvents(
            query = createSqlForEvent(itemId),
        ) { event ->
            event.getNullableBoolean("is_in_planner")?.run { event.putIsInPlanner(isInPlanner = this) }
        }
        val trips = appTripRepository.getTrips(
            query = createSqlForTrip(itemId)
        ) { trip ->
            trip.getNullableBoolean("is_in_planner")?.run { trip.putIsInPlanner(isInPlanner = this) }
        }
        viewResult.emit(PlaceDetailViewResult.OnRelatedChanged(eventsInPlace = events, relatedTrips = trips))
    }

    private fun reloadPlace() {
        // When no place is loaded yet, the safe-call chain stops and nothing is reloaded.
        viewState.value.placeDetail?.place?.id?.run(::load)
    }

    private suspend fun reloadRelated() {
        viewState.value.placeDetail?.run {
            loadRelated(itemId = place.id)
        }
    }

    fun navigateToCumulativeMap(itemId: ItemId, openNavigation: Boolean) = viewModelScope.launch {
        // The policy animates to a single point and loads the places matched by this item's id,
        // with trips left at their default load policy.
        val cumulativeMapPolicy = CumulativeMapPolicy(
            cumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.forSinglePoi(),
            places = CumulativeMapLoadPolicy.Places(modifier = ItemModifier.Id(itemId = itemId)),
            trips = CumulativeMapLoadPolicy.Trip()
        )
        mutableViewEvent.emitEvent(PlaceDetailViewEffect.OpenCumulativeMap(cumulativeMapPolicy, openNavigation))
    }

    fun addItemToFavourites(itemId: ItemId) = viewModelScope.launch {
        favouritesRepository.add(item = itemId.rawValue)
    }

    fun removeItemFromFavourites(itemId: ItemId) = viewModelScope.launch {
        favouritesRepository.remove(item = itemId.rawValue)
    }

    private fun prepareLocationObserver() {
        if (locationJob == null) {
            // Requests slow location updates with a 30-second delay. Each successful fix is
            // checked against the state at that moment, and a distance is emitted only when the
            // success state is shown and the loaded place has a position.
            locationJob = viewModelScope.observeLocationWithPreLoad(
                locationRequest = LocationRequests.slowLocationRequest,
                coroutinePermissions = suspendPermissions,
                delay = 30.toDuration(DurationUnit.SECONDS),
            ) { state ->
                if (state is LocationState.Success) {
                    viewState.value.let { currentState ->
                        if (currentState.showSuccess && currentState.placeDetail != null && currentState.placeDetail.hasPosition) {
                            // The device location is converted with toLatLngAlt and measured to
                            // the place position, and the result goes out as a one-off distance
                            // event.
                            val distance = state.location.toLatLngAlt().distanceToPoint(currentState.placeDetail.position)
                            mutableDistanceViewEvent.emitEvent(distance)
                        }
                    }
                }
            }
        }
    }
}
