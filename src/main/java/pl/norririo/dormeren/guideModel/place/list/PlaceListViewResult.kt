package pl.norririo.dormeren.guideModel.place.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.place.AppPlace

sealed class PlaceListViewResult : ViewResult<PlaceListViewState> {
    /**
     * Only changes showMapButton; every other field is kept from lastState.
     */
    class MapButtonVisibilityChanged(private val isVisible: Boolean) : PlaceListViewResult() {
        override fun toViewState(lastState: PlaceListViewState): PlaceListViewState {
            return lastState.copy(showMapButton = isVisible)
        }
    }

    class PlacesLoaded(
        val places: List<AppPlace>
    ) : PlaceListViewResult() {
        /**
         * Marks the first load done, clears the error flag and sets the empty flag from the list.
         * Other fields are kept from lastState.
         */
        override fun toViewState(lastState: PlaceListViewState): PlaceListViewState =
            lastState.copy(firstLoad = true, placesError = false, emptyPlaces = places.isEmpty(), places = places)

    }
}
