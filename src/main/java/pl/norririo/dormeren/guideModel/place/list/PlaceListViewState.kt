package pl.norririo.dormeren.guideModel.place.list

import pl.norririo.dormeren.commonModel.model.place.AppPlace

/** The place list before anything loads: map button shown, no places yet. */
data class PlaceListViewState(
    val showMapButton: Boolean = true,
    val firstLoad: Boolean = false,
    val placesError: Boolean = false,
    val emptyPlaces: Boolean = false,
    val places: List<AppPlace> = emptyList()
)
