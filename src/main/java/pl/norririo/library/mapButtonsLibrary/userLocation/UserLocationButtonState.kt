package pl.norririo.library.mapButtonsLibrary.userLocation

/** What the location button shows: no position yet, a known position, or the map following it. */
enum class UserLocationButtonState {
    NO_LOCATION,
    LOCATION,
    FOLLOW
}
