/*
 * Loads bus directions from a repository, either all of them or those of one bus line, and exposes
 * the outcome as a StateFlow of view state. Each load emits Loading, then Success or Failure, into
 * a shared flow of results. A collector started in init applies every result to the current state
 * to produce the next one.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list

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
import pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewState
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class BusDirectionViewModel(private val busDirectionRepository: BusDirectionRepository) : ViewModel() {

    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())
    /**
     * Has no replay or buffer, so only results emitted while the init collector is subscribed
     * reach the view state.
     */
    private val viewResult = MutableSharedFlow<BusDirectionViewResult>()

    private val mutableViewState = MutableStateFlow(BusDirectionViewState())
    val viewState: StateFlow<BusDirectionViewState> = mutableViewState

    init {
        // Each new state is built from viewState.value, so it depends on the state before it; this
        // collector lives as long as viewModelScope.
        viewResult.onEach { viewResult ->
            mutableViewState.emit(viewResult.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun load() {
        block.executeOnce("loadBusDirections") {
            viewModelScope.launch {
                viewResult.emit(BusDirectionViewResult.Loading)
                // Any exception from the repository becomes a Failure wrapping a RequestFailure,
                // so the error is shown as a result rather than thrown.
                val result = runCatching { busDirectionRepository.getBusDirections() }
                    .fold(
                        onSuccess = BusDirectionViewResult::Success,
                        onFailure = { BusDirectionViewResult.Failure(RequestFailure(it)) }
                    )
                viewResult.emit(result)
            }
        }
    }

    fun load(busLineId: BusLineId) {
        // Uses the same key as the unfiltered load, so both overloads share whatever guard the
        // block keeps for that key.
        block.executeOnce("loadBusDirections") {
            viewModelScope.launch {
                viewResult.emit(BusDirectionViewResult.Loading)
                val result = runCatching { busDirectionRepository.getBusDirections(busLineId) }
                    .fold(
                        onSuccess = BusDirectionViewResult::Success,
                        onFailure = { BusDirectionViewResult.Failure(RequestFailure(it)) }
                    )
                viewResult.emit(result)
            }
        }
    }

}
