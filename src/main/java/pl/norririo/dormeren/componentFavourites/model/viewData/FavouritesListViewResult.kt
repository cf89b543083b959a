/*
 * Reductions for the favourites list: each result turns the previous view state into the next
 * through toViewState. It copies that state and changes only its own fields, so the place, trip
 * and event loads fill their lists independently, and a favourites change prunes the lists in
 * place.
 */
package pl.norririo.dormeren.componentFavourites.model.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.trip.AppTrip

sealed class FavouritesListViewResult : ViewResult<FavouritesListViewState> {

    /**
     * Keeps the lists already shown; only the flag changes.
     */
    object Loading : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState) = lastState.copy(isLoading = true)
    }

    /**
     * Any of the three loads clears isLoading, even while the others are still pending.
     */
    class PlacesLoaded(private val places: List<AppPlace>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState) =
            lastState.copy(isLoading = false, places = places)
    }

    class TripsLoaded(private val trips: List<AppTrip>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState) =
            lastState.copy(isLoading = false, trips = trips)
    }

    class EventsLoaded(private val events: List<AppEvent>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState) =
            lastState.copy(isLoading = false, events = events)
    }

    /** The favourites are now [ids]: the rows of items no longer among them go. */
    class FavouritesChanged(private val ids: List<Int>) : FavouritesListViewResult() {
        /**
         * Leaves isLoading as it is and adds nothing: for example ids [3, 7] keep a place with raw
         * id 3 and drop one with raw id 5.
         */
        override fun toViewState(lastState: FavouritesListViewState) = lastState.copy(
            places = lastState.places.filter { it.id.rawValue in ids },
            trips = lastState.trips.filter { it.id.rawValue in ids },
            events = lastState.events.filter { it.id.rawValue in ids }
        )
    }
}
