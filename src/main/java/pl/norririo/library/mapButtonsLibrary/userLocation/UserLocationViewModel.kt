/*
 * Keeps one StateFlow of UserLocationState, changed by two events. Location updates store the
 * position and bearing. Button clicks choose the button state and bump centerRequest. Both go
 * through update, which reruns its lambda if the value changed meanwhile, so neither event
 * overwrites the other.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import pl.norririo.library.latLngAlt.LatLng

/**
 * The user's position on a map and the state of its location button. A click asks the map to
 * centre on the position ([UserLocationState.centerRequest] grows); with [shouldBeCentered] the map
 * keeps following it.
 */
class UserLocationViewModel : ViewModel() {

    /**
     * StateFlow drops a value equal to its current one, so bumping centerRequest makes each click
     * a new state even when nothing else changes.
     */
    data class UserLocationState(
        val buttonStateUser: UserLocationButtonState = UserLocationButtonState.NO_LOCATION,
        val rotation: Float = 0f,
        val location: LatLng? = null,
        val centerRequest: Int = 0
    )

    private val mutableStateData = MutableStateFlow(UserLocationState())
    val stateData: StateFlow<UserLocationState> = mutableStateData

    fun onUserLocationButtonClicked(shouldBeCentered: Boolean) {
        mutableStateData.update { state ->
            state.copy(
                buttonStateUser = when {
                    // Without a known position, a click leaves the button at NO_LOCATION but still
                    // bumps centerRequest.
                    state.location == null -> UserLocationButtonState.NO_LOCATION
                    shouldBeCentered -> UserLocationButtonState.FOLLOW
                    else -> UserLocationButtonState.LOCATION
                },
                centerRequest = state.centerRequest + 1
            )
        }
    }

    fun onUserLocationChanged(location: LatLng, bearing: Float) {
        mutableStateData.update { state ->
            state.copy(
                location = location,
                rotation = bearing,
                buttonStateUser = if (state.buttonStateUser == UserLocationButtonState.NO_LOCATION) {
                    UserLocationButtonState.LOCATION
                } else {
                    state.buttonStateUser
                }
            )
        }
    }
}
