package pl.norririo.dormeren.componentFavourites.model.viewData

import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.trip.AppTrip

/** The favourites screen: the favourite places, trips and events loaded so far. */
data class FavouritesListViewState(
    val isLoading: Boolean = false,
    val places: List<AppPlace> = emptyList(),
    val trips: List<AppTrip> = emptyList(),
    val events: List<AppEvent> = emptyList()
)
