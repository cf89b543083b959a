/*
 * Loads one bus stop with its grouped bus directions and exposes the screen state as a StateFlow.
 * Each load emits Loading, then Success or Failure, into a shared flow. A collector started in
 * init folds every result onto the current state through toViewState and publishes the new state.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail.viewData.BusStopDetailViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail.viewData.BusStopDetailViewState
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class BusStopDetailViewModel(
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository,
) : ViewModel() {

    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    /**
     * Has no replay, so a result emitted while nothing is subscribed is lost; the collector from
     * init is its only subscriber.
     */
    private val viewResult = MutableSharedFlow<BusStopDetailViewResult>()
    private val mutableViewState = MutableStateFlow(BusStopDetailViewState())
    val viewState: StateFlow<BusStopDetailViewState> = mutableViewState

    init {
        // Mapping from viewState.value lets each result keep the fields it does not set, e.g.
        // Loading after a Success still holds the previous busStop.
        viewResult.onEach { result ->
            mutableViewState.emit(result.toViewState(lastState = viewState.value))
        }.launchIn(viewModelScope)
    }

    fun load(id: BusStopId?) {
        block.executeOnce("loadBusStopDetail") {
            viewModelScope.launch {
                viewResult.emit(BusStopDetailViewResult.Loading)

                // A null id or a null stop makes the !! throw, and that exception, like any
                // repository error, ends up as a Failure instead of leaving the state on Loading.
                val result = try {
                    // Directions are requested first, so if they fail the stop itself is never
                    // fetched.
                    val busDirections = busDirectionRepository.getGroupedBusDirections(id!!)
                    val busStop = busStopRepository.getBusStop(id, null)!!
                    BusStopDetailViewResult.Success(busStop, busDirections)
                } catch (service: Throwable) {
                    BusStopDetailViewResult.Failure(RequestFailure(service))
                }

                viewResult.emit(result)
            }
        }
    }
}
