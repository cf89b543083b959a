/*
 * Immutable state of the found-connections screen. connections stays null until a Success sets it,
 * or a Failure that carries connections. The screen shows null the same way as an empty result.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.viewData

import androidx.paging.PagedList
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class FoundConnectionsViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val firstBusStop: BusStop? = null,
    val lastBusStop: BusStop? = null,
    val connections: PagedList<BusConnection>? = null,
)
