/*
 * Immutable state of the direction list. The defaults describe a screen that has not started
 * loading: no flag set, no failure and an empty list.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.viewData

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class BusDirectionViewState(
    val isLoading: Boolean = false,
    val isFailure: Boolean = false,
    val isSuccess: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busDirections: List<BusDirection> = emptyList(),
)
