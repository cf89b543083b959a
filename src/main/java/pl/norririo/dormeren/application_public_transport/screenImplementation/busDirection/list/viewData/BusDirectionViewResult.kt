/*
 * Turns each stage of loading bus directions into a new BusDirectionViewState by copying the
 * previous one. Each result sets exactly one of the three flags. Success replaces the direction
 * list and Failure records the RequestFailure. Any field not named in a copy keeps its old value,
 * so a failure or a new load leaves the last loaded directions in place.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.viewData

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class BusDirectionViewResult : ViewResult<BusDirectionViewState> {

    object Loading : BusDirectionViewResult() {
        override fun toViewState(lastState: BusDirectionViewState) =
            lastState.copy(isLoading = true, isFailure = false, isSuccess = false)
    }

    class Success(private val busDirections: List<BusDirection>) : BusDirectionViewResult() {
        override fun toViewState(lastState: BusDirectionViewState) =
            lastState.copy(isLoading = false, isFailure = false, isSuccess = true, busDirections = busDirections)
    }

    class Failure(private val requestFailure: RequestFailure) : BusDirectionViewResult() {
        override fun toViewState(lastState: BusDirectionViewState) =
            lastState.copy(isLoading = false, isFailure = true, isSuccess = false, requestFailure = requestFailure)
    }
}
