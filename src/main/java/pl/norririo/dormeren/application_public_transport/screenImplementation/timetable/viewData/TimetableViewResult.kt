/*
 * Turns each outcome of loading a stop's timetable into the next TimetableViewState, copying the
 * previous state so that fields a result doesn't set stay as they were. Loading, Success and
 * Failure each set exactly one of the three show flags to true. Success also stores the direction,
 * stop, times and a distance, and Failure stores its RequestFailure.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.viewData

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusTime
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.lastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class TimetableViewResult : ViewResult<TimetableViewState> {

    /**
     * Keeps the stop, times and any earlier failure from the last state, so only the flags change
     * while reloading.
     */
    object Loading : TimetableViewResult() {
        override fun toViewState(lastState: TimetableViewState) =
            lastState.copy(showLoading = true, showError = false, showSuccess = false)
    }

    class Success(
        private val busDirection: BusDirection,
        private val busStop: BusStop,
        private val busTimes: List<BusTime>
    ) : TimetableViewResult() {
        override fun toViewState(lastState: TimetableViewState): TimetableViewState {
            // The distance from the cached location, as on the stop's detail.
            val lastLocation = lastCachedLocation
            // There is no distance when the cached location isn't a success or the stop has no
            // position; distanceFromUser then becomes null, replacing any earlier value.
            val distanceFromUser = if (lastLocation is LocationState.Success && busStop.hasPosition) {
                lastLocation.location.toLatLngAlt().distanceToPoint(busStop.position)
            } else null
            return lastState.copy(
                showLoading = false, showError = false, showSuccess = true,
                busDirection = busDirection, busStop = busStop, busTimes = busTimes, distanceFromUser = distanceFromUser
            )
        }
    }

    class Failure(private val requestFailure: RequestFailure) : TimetableViewResult() {
        override fun toViewState(lastState: TimetableViewState) =
            lastState.copy(showLoading = false, showError = true, showSuccess = false, requestFailure = requestFailure)
    }
}
