/*
 * Drives the event detail screen: it loads one event and the places linked to it, folds every load
 * result into a single view state, and sends one-off navigation events. Loaders only emit results
 * into viewResult, and the collector started in init reduces each one onto the current state.
 * Database updates reload the event by the id held in the state, and favourites changes reload the
 * related places. Both reloads do nothing until a first load has put an event detail into the
 * state, so loadEvent must be called first.
 */
package pl.norririo.dormeren.componentEvent.detail

import androidx.lifecycle.ViewModel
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
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.commonModel.model.event.AppEventDetail
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.componentEvent.detail.viewData.EventDetailViewEvent
import pl.norririo.dormeren.componentEvent.detail.viewData.EventDetailViewResult
import pl.norririo.dormeren.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.dormeren.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository

class EventDetailViewModel(
    private val appEventRepository: AppEventRepository,
    internal val placeRepository: PlaceRepository,
    private val favouritesRepository: FavouritesRepository,
) : ViewModel() {
    var wasAudioInitialized: Boolean = false
    private val functionBlock = LoggingFunctionBlock()
    /**
     * Has no replay, so a result emitted while nothing is subscribed is lost. The only subscriber
     * is the collector started in init.
     */
    internal val viewResult = MutableSharedFlow<EventDetailViewResult>()
    private val mutableViewState = MutableStateFlow(EventDetailViewState())
    val viewState: StateFlow<EventDetailViewState> = mutableViewState
    internal val mutableViewEvent = EventFlow<EventDetailViewEvent>()
    val viewEvent: Flow<EventDetailViewEvent> = mutableViewEvent.asFlow()

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, viewModelScope)

    init {
        // Each result is reduced against the state current when it arrives, so results apply one
        // at a time in emission order.
        viewResult.onEach { result -> mutableViewState.emit(result.toViewState(currentState = viewState.value)) }
            .launchIn(viewModelScope)
        DormerenDatabaseManager.observeDatabaseUpdate.onEach { reloadEvent() }.launchIn(viewModelScope)
        viewModelScope.launch {
            // Every emission of the favourites stream refreshes the related places. reloadRelated
            // returns early while no event is loaded.
            favouritesRepository.observeAll().collect { reloadRelated() }
        }
    }

    fun loadEvent(itemId: ItemId) {
        // Only this entry point goes through functionBlock under the key "loadEvent"; reloadEvent
        // calls load directly, so database updates bypass the block.
        functionBlock.executeOnce("loadEvent") {
            load(itemId)
        }
    }

    /**
     * Emits LoadingStarted, then the event detail, then starts the place load. A repository
     * failure is reported as ErrorOccured with no event. loadRelated runs in its own coroutine, so
     * its exceptions never reach this catch.
     */
    private fun load(itemId: ItemId) = viewModelScope.launch {
        viewResult.emit(EventDetailViewResult.LoadingStarted)
        try {
            val eventDetail = appEventRepository.getEventDetail(itemId)
            viewResult.emit(EventDetailViewResult.OnEventLoaded(eventDetail = eventDetail))
            loadRelated(eventDetail)
        } catch (cause: Throwable) {
            cause.printStackTrace()
            viewResult.emit(EventDetailViewResult.ErrorOccured(cause = RequestFailure(cause), event = null))
        }
    }

    /**
     * Selects places tied to this event, comparing the event filter with itemId.rawValue and
     * adding the city and planner-flag columns that loadRelated reads.
     */
    internal fun createSqlForPlace(itemId: ItemId): RawSql {
        return ItemSqlBuilder()
            .withSimple()
            .withCity()
            .withIsInPlanner()
            .filterByEventId { equal(itemId.rawValue) }
            .buildSql()
    }

    private fun reloadEvent() {
        // Reloads the event currently in the state; before the first successful load this id is
        // null and nothing happens.
        val itemId = mutableViewState.value.eventDetail?.event?.id
        if (itemId != null) load(itemId)
    }

    internal fun reloadRelated() {
        val eventDetail = mutableViewState.value.eventDetail
        if (eventDetail != null) loadRelated(eventDetail)
    }

    private fun loadRelated(eventDetail: AppEventDetail) = viewModelScope.launch {
        // A row's is_in_planner value is copied onto the place only when it is non-null; a null
        // leaves the place untouched.
        val places = createSqlForPlace(itemId = eventDetail.event.id)
            .let { sql ->
                placeRepository.getPlaces(sql = sql) { place ->
                    place.getNullableBoolean("is_in_planner")?.run { place.putIsInPlanner(isInPlanner = this) }
                }
            }
            .map { place -> AppPlace(place = place) }
        // The whole list goes out as one result, even when it is empty.
        viewResult.emit(EventDetailViewResult.OnRelatedChanged(places))
    }

    /**
     * Builds a map policy that focuses on a single point and loads only the event with this id.
     * openNavigation is passed through unchanged.
     */
    fun navigateToCumulativeMap(itemId: ItemId, openNavigation: Boolean) = viewModelScope.launch {
        val animatePolicy = CumulativeMapAnimatePolicy.forSinglePoi()
        val eventModifier = CumulativeMapLoadPolicy.Events(modifier = ItemModifier.Id(itemId = itemId))
        val cumulativeMapPolicy = CumulativeMapPolicy(
            animatePolicy = animatePolicy,
            loadPolicy = eventModifier
        )
        mutableViewEvent.emitEvent(
            EventDetailViewEvent.OpenCumulativeMap(
                policy = cumulativeMapPolicy,
                openNavigation = openNavigation
            )
        )
    }

    /**
     * Changes only the repository. Any resulting emission of observeAll reaches the collector in
     * init, which reloads the places.
     */
    fun addItemToFavourites(itemId: ItemId) = viewModelScope.launch {
        favouritesRepository.add(itemId.rawValue)
    }

    fun removeItemFromFavourites(itemId: ItemId) = viewModelScope.launch {
        favouritesRepository.remove(itemId.rawValue)
    }
}
