/*
 * Reduces the event detail screen's state: each result copies the current EventDetailViewState
 * with just the fields its case changes. The loading, loaded and error results each set exactly
 * one of the three show flags and clear the other two. A related-places result touches only the
 * places and the multimedia reload flag.
 */
package pl.norririo.dormeren.componentEvent.detail.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.event.AppEventDetail
import pl.norririo.dormeren.commonModel.model.place.AppPlace

/** Each result maps the current state to the next; fields it does not name keep their value. */
sealed class EventDetailViewResult : ViewResult<EventDetailViewState> {

    abstract override fun toViewState(currentState: EventDetailViewState): EventDetailViewState

    object LoadingStarted : EventDetailViewResult() {
        override fun toViewState(currentState: EventDetailViewState) =
            currentState.copy(showLoading = true, showError = false, showSuccess = false)
    }

    class OnEventLoaded(val eventDetail: AppEventDetail) : EventDetailViewResult() {
        /**
         * reloadMultimedia is true when the new multimedia differs from that of the event shown
         * before. On a first load the previous value is null, so the flag is true unless the new
         * multimedia is itself null.
         */
        override fun toViewState(currentState: EventDetailViewState) = currentState.copy(
            eventDetail = eventDetail,
            showLoading = false,
            showError = false,
            showSuccess = true,
            reloadMultimedia = eventDetail.multimedia != currentState.eventDetail?.multimedia
        )
    }

    /** A failed load keeps the event already shown, if any. */
    class ErrorOccured(val cause: RequestFailure, val event: AppEventDetail?) : EventDetailViewResult() {
        override fun toViewState(currentState: EventDetailViewState) =
            currentState.copy(showLoading = false, showError = true, showSuccess = false)
    }

    class OnRelatedChanged(val places: List<AppPlace>) : EventDetailViewResult() {
        /**
         * Clearing reloadMultimedia keeps a related-places update from reloading the media already
         * set up by the last OnEventLoaded.
         */
        override fun toViewState(currentState: EventDetailViewState) =
            currentState.copy(relatedPlaces = places, reloadMultimedia = false)
    }
}
