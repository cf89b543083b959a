package pl.norririo.library.coroutineLocation.provider

import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import pl.norririo.library.coroutineLocation.CoroutineLocationSettings
import pl.norririo.library.coroutineLocation.initalizer.CoroutineLocationInitProvider
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

@Volatile
private var cachedLocation: LocationState = LocationState.NoLocation

/**
 * The last state that an observer of the location received in this run of the app.
 */
@get:JvmName("lastCachedLocation")
val lastCachedLocation: LocationState get() = cachedLocation

fun getLastCachedLocation(): LocationState = cachedLocation

internal fun setCachedLocation(state: LocationState) {
    cachedLocation = state
}

/**
 * The location saved by an earlier run, if its fix is at most [delay] old; NoLocation otherwise.
 */
fun getLastSavedLocation(delay: Duration = Duration.INFINITE): LocationState =
    CoroutineLocationInitProvider.getSavedLocation().readLocation(delay)

/**
 * Asks for the location permission and gives the last location the device knows.
 */
suspend fun getLastLocation(permissions: SuspendPermissions): LocationState {
    if (permissions.requestLocation() == LocationPermission.NONE) return LocationState.NoPermission
    return CoroutineLocationSettings.strategy.getLastUserLocation()
}

/**
 * Observes the location until [fixes] fixes have arrived and gives the last of them (the first fix
 * may be an old one); a state without a fix (no permission, location turned off) ends the wait at
 * once.
 */
suspend fun waitForLocation(request: LocationRequest, permissions: SuspendPermissions, fixes: Int): LocationState =
    coroutineScope {
        val result = CompletableDeferred<LocationState>()
        var received = 0
        val job = observeLocation(request, permissions) { state ->
            if (state !is LocationState.Success || ++received >= fixes) result.complete(state)
        }
        result.await().also { job.cancel() }
    }
