/*
 * Immutable state of the connection detail screen. Both stops stay null until a Success sets them.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection.viewData

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class ConnectionDetailViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val firstBusStop: BusStop? = null,
    val lastBusStop: BusStop? = null,
)
