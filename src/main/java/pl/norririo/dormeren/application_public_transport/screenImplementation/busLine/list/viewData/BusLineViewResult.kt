/*
 * Maps each stage of loading the line list onto a new BusLineViewState copied from the last one,
 * with exactly one flag set. Success replaces the items. Failure records the cause and keeps the
 * earlier items, because the copy does not name them.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list.viewData

import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class BusLineViewResult : ViewResult<BusLineViewState> {

    object Loading : BusLineViewResult() {
        override fun toViewState(lastState: BusLineViewState) =
            lastState.copy(isLoading = true, isFailure = false, isSuccess = false)
    }

    class Success(private val busLinesItems: List<BusLineListItem>) : BusLineViewResult() {
        override fun toViewState(lastState: BusLineViewState) =
            lastState.copy(isLoading = false, isFailure = false, isSuccess = true, busLinesItems = busLinesItems)
    }

    class Failure(private val requestFailure: RequestFailure) : BusLineViewResult() {
        override fun toViewState(lastState: BusLineViewState) =
            lastState.copy(isLoading = false, isFailure = true, isSuccess = false, requestFailure = requestFailure)
    }
}
