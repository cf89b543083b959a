/*
 * Immutable state of the line detail screen. busDirection stays null until a Success, or a Failure
 * that carries a direction, sets it; busStops starts empty.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.viewData

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class BusLineDetailViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busDirection: BusDirection? = null,
    val busStops: List<BusStop> = emptyList(),
)
