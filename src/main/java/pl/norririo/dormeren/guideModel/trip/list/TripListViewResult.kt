package pl.norririo.dormeren.guideModel.trip.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.trip.AppTrip

sealed class TripListViewResult : ViewResult<TripListViewState> {

    /** Only changes showMapButton; every other field is kept from lastState. */
    class MapButtonVisibilityChanged(private val isVisible: Boolean) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState): TripListViewState =
            lastState.copy(showMapButton = isVisible)
    }

    /** Marks the first load done and replaces the trips. */
    class TripsLoaded(private val trips: List<AppTrip>) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState): TripListViewState =
            lastState.copy(firstLoad = true, trips = trips)
    }
}
