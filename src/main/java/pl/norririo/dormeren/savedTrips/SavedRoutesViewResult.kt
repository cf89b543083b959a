/*
 * Turns load events of the saved-routes screen into view states, each copying the previous state
 * so the fields it leaves alone survive.
 */
package pl.norririo.dormeren.savedTrips

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.RouteInformation

sealed class SavedRoutesViewResult : ViewResult<SavedRoutesViewState> {
    object Loading : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState {
            // Keeps the previous trips, so a list already shown stays under the loading indicator.
            return lastState.copy(showLoading = true, showError = false)
        }
    }

    class TripsLoaded(private val trips: List<RouteInformation>) : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState {
            return lastState.copy(showLoading = false, showError = false, trips = trips)
        }
    }

    object Error : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState): SavedRoutesViewState {
            // Keeps the last loaded trips; only the two flags change.
            return lastState.copy(showLoading = false, showError = true)
        }
    }
}
