/*
 * Immutable state of the line list. The defaults mean that nothing has loaded yet and there are no
 * items.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list.viewData

import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class BusLineViewState(
    val isLoading: Boolean = false,
    val isFailure: Boolean = false,
    val isSuccess: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busLinesItems: List<BusLineListItem> = emptyList(),
)
