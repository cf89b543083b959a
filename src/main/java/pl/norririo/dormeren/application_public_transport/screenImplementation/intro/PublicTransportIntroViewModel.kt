/*
 * Keeps the intro screen's chosen first stop, last stop and search time. Each public method
 * launches a coroutine in viewModelScope that emits a result object into a shared flow. A
 * collector started in init applies each result to the current state with toViewState and
 * publishes the new state through viewState. The stop setters first load the stop from the
 * repository.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData.PublicTransportIntroViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData.PublicTransportIntroViewState
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository

class PublicTransportIntroViewModel(
    private val busStopRepository: BusStopRepository
) : ViewModel() {
    /**
     * With default settings this flow has no replay, so emit suspends until the collector in init
     * takes each result.
     */
    private val viewResult = MutableSharedFlow<PublicTransportIntroViewResult>()
    private val mutableViewState = MutableStateFlow(PublicTransportIntroViewState())
    val viewState: StateFlow<PublicTransportIntroViewState> = mutableViewState

    init {
        // Results are applied one at a time in the order they arrive, and each is applied to the
        // latest state.
        viewResult.onEach {
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun setFirstStop(busStopId: BusStopId) {
        viewModelScope.launch {
            try {
                val stop = busStopRepository.getBusStop(busStopId, null)
                // The !! turns a missing stop into an exception, which the catch handles.
                viewResult.emit(PublicTransportIntroViewResult.SetFirstStop(stop!!))
            } catch (e: Throwable) {
                // A stop that cannot be loaded leaves the state unchanged
            }
        }
    }

    fun setLastStop(busStopId: BusStopId) {
        viewModelScope.launch {
            try {
                val stop = busStopRepository.getBusStop(busStopId, null)
                viewResult.emit(PublicTransportIntroViewResult.SetLastStop(stop!!))
            } catch (e: Throwable) {
                // A stop that cannot be loaded leaves the state unchanged
            }
        }
    }

    /**
     * Returns the Job so a caller can wait for the emission or cancel it.
     */
    fun setTime(searchTime: SearchTime): Job = viewModelScope.launch {
        viewResult.emit(PublicTransportIntroViewResult.SetTime(searchTime))
    }

    /**
     * RevertStops carries no data, and toViewState alone decides how the stops change.
     */
    fun revertStops(): Job = viewModelScope.launch {
        viewResult.emit(PublicTransportIntroViewResult.RevertStops)
    }
}
