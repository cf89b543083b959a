/*
 * Loads one bus direction and its stops for a detail screen and exposes the outcome as a state
 * flow. Each load emits Loading and then Success or Failure into a shared flow of results. A
 * collector started in init folds every result into the current view state, so the screen only
 * ever reads viewState.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.viewData.BusLineDetailViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.viewData.BusLineDetailViewState
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class BusLineDetailViewModel(
    private val busDirectionRepository: BusDirectionRepository,
    private val busStopRepository: BusStopRepository,
) : ViewModel() {
    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    /**
     * No replay is set, so a result emitted before the init collector subscribes is not kept.
     */
    private val viewResult = MutableSharedFlow<BusLineDetailViewResult>()

    private val mutableViewState = MutableStateFlow(BusLineDetailViewState())
    val viewState: StateFlow<BusLineDetailViewState> = mutableViewState

    init {
        // Each result is reduced against the latest state, so results must be applied in emission
        // order.
        viewResult.onEach {
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun load(id: BusDirectionId?) {
        // The whole load runs through block under a fixed key.
        block.executeOnce("loadBusLineDetail") {
            viewModelScope.launch {
                viewResult.emit(BusLineDetailViewResult.Loading)
                // A null id or a null direction throws inside the try and ends as Failure, not as
                // a crash.
                val result = try {
                    val direction = busDirectionRepository.getBusDirection(id!!)
                    // The stops are requested only after the direction returns.
                    val busStops = busStopRepository.getBusStops(id)
                    BusLineDetailViewResult.Success(
                        detail = direction!!,
                        busStops = busStops,
                    )
                } catch (t: Throwable) {
                    // The Failure result carries no detail.
                    BusLineDetailViewResult.Failure(error = RequestFailure(t), detail = null)
                }
                viewResult.emit(result)
            }
        }
    }
}
