/*
 * Reducer steps for the place detail screen, where each subclass turns the previous
 * PlaceDetailViewState into the next one through copy, so any field it does not name keeps its
 * last value. Loading, error and loaded results set the three show flags so exactly one is true.
 * Related-change results clear loading and error but leave showSuccess as it was.
 */
package pl.norririo.dormeren.guideModel.place.detail

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.place.AppPlaceDetail
import pl.norririo.dormeren.commonModel.model.trip.AppTrip

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {

    object LoadingStarted : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState =
            lastState.copy(
                showError = false,
                showLoading = true,
                showSuccess = false
            )
    }

    /**
     * requestFailure stays on the result and is not copied into the state; only the flags change.
     */
    class ErrorOccured(val requestFailure: Throwable) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState =
            lastState.copy(
                showError = true,
                showLoading = false,
                showSuccess = false
            )
    }

    class OnPlaceLoaded(val placeDetail: AppPlaceDetail) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            val lastCachedLocation = getLastCachedLocation()
            // The distance is computed only when the last cached location is a Success and the
            // place has a position. Otherwise distanceFromUser becomes null, replacing any earlier
            // value.
            val distance =
                if (lastCachedLocation is LocationState.Success && placeDetail.place.hasPosition)
                    lastCachedLocation.location.toLatLngAlt()
                        .distanceToPoint(placeDetail.position)

                else
                    null
            // reloadMultimedia is true when the multimedia differs from the previous detail's. On
            // the first load lastState.placeDetail is null, so the comparison is against null and
            // gives true unless the multimedia is itself null. reloadRelated is reset to false
            // here.
            return lastState.copy(
                    placeDetail = placeDetail,
                    showError = false,
                    showLoading = false,
                    showSuccess = true,
                    reloadMultimedia = placeDetail.multimedia != lastState.placeDetail?.multimedia,
                    reloadRelated = false,
                    distanceFromUser = distance
                )
        }
    }

    class OnRelatedChanged(val eventsInPlace: List<AppEvent>, val relatedTrips: List<AppTrip>) :
        PlaceDetailViewResult() {
        /**
         * reloadRelated is set true here and stays true until the next OnPlaceLoaded clears it,
         * because LoadingStarted and ErrorOccured do not touch it.
         */
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState =
            lastState.copy(
                showError = false,
                showLoading = false,
                eventsInPlace = eventsInPlace,
                relatedTrips = relatedTrips,
                reloadRelated = true,
            )

    }

}
