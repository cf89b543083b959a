/*
 * Maps each stage of the connection search onto a new FoundConnectionsViewState copied from the
 * last one, with exactly one flag set. Success sets both stops and the paged list together.
 * Failure records the cause and may carry connections found before it. Loading keeps the previous
 * stops and list, so they remain while a new search runs.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.viewData

import androidx.paging.PagedList
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class FoundConnectionsViewResult : ViewResult<FoundConnectionsViewState> {

    object Loading : FoundConnectionsViewResult() {
        override fun toViewState(lastState: FoundConnectionsViewState) =
            lastState.copy(showLoading = true, showError = false, showSuccess = false)
    }

    /**
     * The paged list is stored as given, not copied, so later pages that load into it appear
     * through the same state.
     */
    class Success(
        private val firstBusStop: BusStop,
        private val lastBusStop: BusStop,
        private val connections: PagedList<BusConnection>
    ) : FoundConnectionsViewResult() {
        override fun toViewState(lastState: FoundConnectionsViewState) = lastState.copy(
            showLoading = false, showError = false, showSuccess = true,
            firstBusStop = firstBusStop, lastBusStop = lastBusStop, connections = connections
        )
    }

    /** [connections]: the connections found before the failure, if any. */
    class Failure(
        private val requestFailure: RequestFailure,
        private val connections: PagedList<BusConnection>?
    ) : FoundConnectionsViewResult() {
        /**
         * A null connections argument keeps the list already in the state, so a failure does not
         * blank the results shown earlier. The stops are not named here, so they also keep their
         * old values.
         */
        override fun toViewState(lastState: FoundConnectionsViewState) = lastState.copy(
            showLoading = false, showError = true, showSuccess = false, requestFailure = requestFailure,
            connections = connections ?: lastState.connections
        )
    }
}
