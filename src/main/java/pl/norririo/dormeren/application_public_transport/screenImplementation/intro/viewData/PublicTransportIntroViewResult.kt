/*
 * Each result builds the next intro screen state from the previous one through toViewState,
 * copying it and changing only the stop or time fields it targets, so all other fields carry over
 * unchanged.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

sealed class PublicTransportIntroViewResult : ViewResult<PublicTransportIntroViewState> {

    object RevertStops : PublicTransportIntroViewResult() {
        /**
         * Swaps both stops in one copy, reading each from lastState, so applying it twice restores
         * the original order.
         */
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(
            firstBusStop = lastState.lastBusStop,
            lastBusStop = lastState.firstBusStop
        )
    }

    class SetFirstStop(private val firstBusStop: BusStop) : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(firstBusStop = firstBusStop)
    }

    class SetLastStop(private val lastBusStop: BusStop) : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(lastBusStop = lastBusStop)
    }

    class SetTime(private val searchTime: SearchTime) : PublicTransportIntroViewResult() {
        override fun toViewState(lastState: PublicTransportIntroViewState) = lastState.copy(searchTime = searchTime)
    }
}
