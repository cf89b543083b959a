/*
 * Holds what the timetable screen shows; the defaults describe a screen with no flags set, no stop
 * or direction and an empty list of times, until a TimetableViewResult copies in new values.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.viewData

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusTime
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.units.distance.Distance

data class TimetableViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val requestFailure: RequestFailure? = null,
    val busStop: BusStop? = null,
    val busDirection: BusDirection? = null,
    val distanceFromUser: Distance? = null,
    val busTimes: List<BusTime> = emptyList(),
)
