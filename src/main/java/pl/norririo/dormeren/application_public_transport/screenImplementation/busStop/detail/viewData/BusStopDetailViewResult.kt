/*
 * Maps each load outcome to a new screen state by copying the previous one and setting the three
 * flags so that just one of success, error and loading is true. Fields an outcome does not set
 * carry over unchanged.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail.viewData

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.lastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

sealed class BusStopDetailViewResult : ViewResult<BusStopDetailViewState> {


    class Success(
        private val busStop: BusStop,
        private val busDirections: List<BusDirectionGroup>,
    ) : BusStopDetailViewResult() {

        override fun toViewState(lastState: BusStopDetailViewState): BusStopDetailViewState {


            // The cached location is read when the result is mapped, so the distance reflects the
            // location known at that moment.
            val lastLocation = lastCachedLocation

            // Without a successful location state or a stop position the distance is null.
            val distanceFromUser: Distance? = if (lastLocation is LocationState.Success && busStop.hasPosition) {
                lastLocation.location.toLatLngAlt().distanceToPoint(busStop.position as LatLng)
            } else null


            // requestFailure from an earlier Failure is not cleared here; only showError = false
            // hides it.
            return lastState.copy(
                busStop = busStop,
                showError = false,
                showSuccess = true,
                showLoading = false,
                distanceFromUser = distanceFromUser,
                busDirections = busDirections,
            )
        }
    }

    class Failure(private val requestFailure: RequestFailure) : BusStopDetailViewResult() {

        override fun toViewState(lastState: BusStopDetailViewState): BusStopDetailViewState {
            // The previous busStop, busDirections and distance stay in the state, hidden behind
            // the error flag.
            return lastState.copy(
                showError = true,
                showSuccess = false,
                showLoading = false,
                requestFailure = requestFailure,
            )
        }
    }

    object Loading : BusStopDetailViewResult() {
        override fun toViewState(lastState: BusStopDetailViewState): BusStopDetailViewState {
            // Changes only the three flags, so data from an earlier load stays in place while the
            // new one runs.
            return lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true,
            )
        }
    }
}
