package pl.norririo.dormeren.componentEvent.detail.viewData

import pl.norririo.dormeren.commonModel.model.event.AppEventDetail
import pl.norririo.dormeren.commonModel.model.place.AppPlace

/** The event detail before anything loads: no event, no related places, every flag false. */
data class EventDetailViewState(
    val eventDetail: AppEventDetail? = null,
    val relatedPlaces: List<AppPlace> = emptyList(),
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val reloadMultimedia: Boolean = false
)
