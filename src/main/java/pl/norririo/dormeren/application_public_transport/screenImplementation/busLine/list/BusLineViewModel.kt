/*
 * Loads bus lines from the repository and publishes them as view state for the list screen. load
 * hands its work to the language function block under the key loadBusLines, and that work emits
 * Loading, then Success or Failure, into a shared result flow. A collector started in init folds
 * each result into the current state, so the state flow changes only through that reducer.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list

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
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list.viewData.BusLineViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list.viewData.BusLineViewState
import pl.norririo.dormeren.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

internal class BusLineViewModel(
    private val busLineRepository: BusLineRepository,
) : ViewModel() {

    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    /**
     * Results pass through here only to be reduced in init. With no replay, a result emitted while
     * no collector is subscribed is lost.
     */
    private val viewResult = MutableSharedFlow<BusLineViewResult>()

    private val mutableViewState = MutableStateFlow(BusLineViewState())
    val viewState: StateFlow<BusLineViewState> = mutableViewState

    init {
        // Every emitted result is reduced into the current view state
        viewResult
            .onEach { result -> mutableViewState.emit(result.toViewState(viewState.value)) }
            .launchIn(viewModelScope)
    }

    fun load() {
        block.executeOnce(
            "loadBusLines",
            {
                viewModelScope.launch {
                    // Loading goes out first so the screen shows progress while the repository
                    // call runs.
                    viewResult.emit(BusLineViewResult.Loading)
                    val result = try {
                        BusLineViewResult.Success(busLineRepository.getBusLines())
                    } catch (e: Throwable) {
                        BusLineViewResult.Failure(RequestFailure(e))
                    }
                    viewResult.emit(result)
                }
            },
        )
    }
}
