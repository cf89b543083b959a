/*
 * Maps each stage of loading the two stops of a connection onto a new ConnectionDetailViewState
 * copied from the last one, with exactly one flag set. Success always sets both stops at once.
 * Failure stores the cause and leaves any earlier stops in place.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection.viewData

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class ConnectionDetailViewResult : ViewResult<ConnectionDetailViewState> {

    object Loading : ConnectionDetailViewResult() {
        override fun toViewState(lastState: ConnectionDetailViewState) =
            lastState.copy(showLoading = true, showError = false, showSuccess = false)
    }

    class Success(private val firstBusStop: BusStop, private val lastBusStop: BusStop) : ConnectionDetailViewResult() {
        override fun toViewState(lastState: ConnectionDetailViewState) = lastState.copy(
            showLoading = false, showError = false, showSuccess = true, firstBusStop = firstBusStop, lastBusStop = lastBusStop
        )
    }

    class Failure(private val requestFailure: RequestFailure) : ConnectionDetailViewResult() {
        override fun toViewState(lastState: ConnectionDetailViewState) =
            lastState.copy(showLoading = false, showError = true, showSuccess = false, requestFailure = requestFailure)
    }
}
