/*
 * Holds what the saved-routes screen shows; the defaults give an idle, empty screen.
 */
package pl.norririo.dormeren.savedTrips

import pl.norririo.dormeren.commonModel.model.RouteInformation

data class SavedRoutesViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val trips: List<RouteInformation> = emptyList(),
)
