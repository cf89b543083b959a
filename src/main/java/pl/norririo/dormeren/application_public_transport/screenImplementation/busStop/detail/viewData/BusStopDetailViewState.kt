/*
 * Immutable screen state. Its defaults give an empty state with every flag false until the first
 * result arrives. Each result then produces a new copy.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.units.distance.Distance
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

data class BusStopDetailViewState(
    val busStop: BusStop? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val distanceFromUser: Distance? = null,
    val requestFailure: RequestFailure? = null,
    val busDirections: List<BusDirectionGroup> = emptyList(),
)
