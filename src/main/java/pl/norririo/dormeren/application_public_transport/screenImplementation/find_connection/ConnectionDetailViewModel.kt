/*
 * Loads two bus stops by their ids and turns the outcome into screen state. Each result is sent to
 * the shared viewResult flow, and a collector started in init folds it into viewState by calling
 * toViewState with the current state. The work in load goes through block.executeOnce under one
 * fixed key.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection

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
import pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection.viewData.ConnectionDetailViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection.viewData.ConnectionDetailViewState
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class ConnectionDetailViewModel internal constructor(private val busStopRepository: BusStopRepository) :
    ViewModel() {

    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())
    /**
     * A MutableSharedFlow with default settings keeps no replay, so a result only reaches
     * viewState through the collector started in init.
     */
    internal val viewResult = MutableSharedFlow<ConnectionDetailViewResult>()

    private val mutableViewState = MutableStateFlow(ConnectionDetailViewState())
    val viewState: StateFlow<ConnectionDetailViewState> = mutableViewState

    init {
        // Each result is applied to the state current at that moment, so results change the state
        // in the order they were emitted.
        viewResult.onEach { viewResult -> mutableViewState.emit(viewResult.toViewState(viewState.value)) }
            .launchIn(viewModelScope)
    }

    fun load(firstBusStopId: BusStopId?, lastBusStopId: BusStopId?) {
        block.executeOnce("loadConnectionDetail") {
            viewModelScope.launch {
                viewResult.emit(ConnectionDetailViewResult.Loading)
                // A null id or a null stop makes the !! operators throw, and the catch below turns
                // that into a Failure.
                val result = try {
                    val firstBusStop = busStopRepository.getBusStop(firstBusStopId!!, null)
                    val lastBusStop = busStopRepository.getBusStop(lastBusStopId!!, null)

                    ConnectionDetailViewResult.Success(firstBusStop = firstBusStop!!, lastBusStop = lastBusStop!!)

                } catch (throwable: Throwable) {
                    ConnectionDetailViewResult.Failure(RequestFailure(throwable))
                }

                // Loading is always emitted first, then exactly one Success or Failure.
                viewResult.emit(result)
            }
        }
    }

}
