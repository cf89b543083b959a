/*
 * Maps each stage of loading stops onto a new BusStopViewState copied from the last one, with
 * exactly one of the three flags set. Success replaces the stops. Failure stores the cause and
 * leaves the earlier stops in place.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.viewData

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class BusStopViewResult : ViewResult<BusStopViewState> {

    object Loading : BusStopViewResult() {
        override fun toViewState(lastState: BusStopViewState) =
            lastState.copy(loading = true, failure = false, success = false)
    }

    class Success(private val busStops: List<BusStop>) : BusStopViewResult() {
        override fun toViewState(lastState: BusStopViewState) =
            lastState.copy(loading = false, failure = false, success = true, busStops = busStops)
    }

    class Failure(private val requestFailure: RequestFailure) : BusStopViewResult() {
        override fun toViewState(lastState: BusStopViewState) =
            lastState.copy(loading = false, failure = true, success = false, requestFailure = requestFailure)
    }
}
