/*
 * Immutable state of the stop list. The three flags are private constructor properties that are
 * read through the isLoading, isFailure and isSuccess functions. copy can still set them, as
 * BusStopViewResult does.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.viewData

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class BusStopViewState(
    private val loading: Boolean = false,
    private val failure: Boolean = false,
    private val success: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busStops: List<BusStop> = emptyList(),
) {
    fun isLoading() = loading

    fun isFailure() = failure

    fun isSuccess() = success
}
