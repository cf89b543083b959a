package pl.norririo.dormeren.guideModel.trip.list

import pl.norririo.dormeren.commonModel.model.trip.AppTrip

/** The trip list before anything loads: map button shown, no trips yet. */
data class TripListViewState(
    val showMapButton: Boolean = true,
    val firstLoad: Boolean = false,
    val trips: List<AppTrip> = emptyList()
)
