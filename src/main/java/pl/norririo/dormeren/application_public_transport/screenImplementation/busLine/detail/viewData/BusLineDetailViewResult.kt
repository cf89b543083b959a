/*
 * Maps each stage of loading a line direction with its stops onto a new BusLineDetailViewState
 * copied from the last one. Exactly one of showLoading, showError and showSuccess is set each
 * time. Success stores both the direction and its stops together.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.viewData

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class BusLineDetailViewResult : ViewResult<BusLineDetailViewState> {

    /**
     * The direction and stops from the previous state are kept, so they stay available while a
     * reload runs.
     */
    object Loading : BusLineDetailViewResult() {
        override fun toViewState(lastState: BusLineDetailViewState) =
            lastState.copy(showLoading = true, showError = false, showSuccess = false)
    }

    class Success(private val detail: BusDirection, private val busStops: List<BusStop>) : BusLineDetailViewResult() {
        override fun toViewState(lastState: BusLineDetailViewState) = lastState.copy(
            showLoading = false, showError = false, showSuccess = true, busDirection = detail, busStops = busStops
        )
    }

    /** [detail]: the direction, when it was loaded before the failure. */
    class Failure(private val error: RequestFailure, private val detail: BusDirection?) : BusLineDetailViewResult() {
        /**
         * A null detail keeps the direction already in the state. The stop list is not named here,
         * so stops from an earlier success also remain after a failure.
         */
        override fun toViewState(lastState: BusLineDetailViewState) = lastState.copy(
            showLoading = false, showError = true, showSuccess = false, requestFailure = error,
            busDirection = detail ?: lastState.busDirection
        )
    }
}
