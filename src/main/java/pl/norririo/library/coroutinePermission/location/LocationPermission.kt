package pl.norririo.library.coroutinePermission.location

/**
 * How precisely the app may read the device's location.
 */
enum class LocationPermission {
    NONE,
    COARSE,
    FINE,
}
