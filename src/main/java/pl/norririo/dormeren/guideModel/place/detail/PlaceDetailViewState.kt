/*
 * Immutable state of the place detail screen, replaced by copying in PlaceDetailViewResult
 * reducers. The default instance has no place, all flags false, empty event and trip lists, and no
 * distance.
 */
package pl.norririo.dormeren.guideModel.place.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.place.AppPlaceDetail
import pl.norririo.dormeren.commonModel.model.trip.AppTrip

data class PlaceDetailViewState(
    val placeDetail: AppPlaceDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val eventsInPlace: List<AppEvent> = emptyList(),
    val relatedTrips: List<AppTrip> = emptyList(),
    val reloadMultimedia: Boolean = false,
    val reloadRelated: Boolean = false,
    val distanceFromUser: Distance? = null
)
