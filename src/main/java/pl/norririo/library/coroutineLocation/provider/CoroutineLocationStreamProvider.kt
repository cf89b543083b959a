package pl.norririo.library.coroutineLocation.provider

import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.CoroutineLocationSettings
import pl.norririo.library.coroutineLocation.initalizer.CoroutineLocationInitProvider
import pl.norririo.library.coroutineLocation.initalizer.ProductionStrategy
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutineLocation.state.LocationStateListener
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

/**
 * [CoroutineScope] exstension function responsible for observing new states based on user
 * location.
 * @param[locationRequest] specific parameters of location request.
 * @param[coroutinePermissions] [SuspendPermissions] instance responsible for location permission check
 * and request if permission is not granted by client.
 * @param[locationListener] is a function composing of [LocationState] as a parameter
 * that returns [Unit] and is a [suspend] function.
 * @return[Job] instance which is responsible for managing observer coroutine
 */
fun CoroutineScope.observeLocation(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    locationListener: suspend (LocationState) -> Unit
): Job {
    // Adapts the lambda to a LocationStateListener so both overloads share the caching and saving
    // done by the listener-based observeLocation.
    return observeLocation(
        locationRequest = locationRequest,
        coroutinePermissions = coroutinePermissions,
        locationListener = object : LocationStateListener {
            override suspend fun onNewState(state: LocationState) {
                locationListener(state)
            }
        }
    )
}

/**
 * [CoroutineScope] exstension function responsible for observing new states based on user
 * location wit also preloading last saved location.
 * @param[locationRequest] specific parameters of location request.
 * @param[coroutinePermissions] [SuspendPermissions] instance responsible for location permission check
 * and request if permission is not granted by client.
 * @param[delay] pre-load location tolerance
 * @param[locationListener] is a function composing of [LocationState] as a parameter
 * that returns [Unit] and is a [suspend] function.
 * @return[Job] instance which is responsible for managing observer coroutine
 */
fun CoroutineScope.observeLocationWithPreLoad(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    delay: Duration,
    locationListener: suspend (LocationState) -> Unit
): Job {
    val lastSavedLocation = getLastSavedLocation(delay)

    // Only a successful saved location is preloaded; any other state is dropped and the caller
    // waits for live updates.
    if (lastSavedLocation is LocationState.Success) {
        // Delivered in its own coroutine, so starting the live observation does not wait for the
        // listener to handle it.
        launch {
            locationListener(lastSavedLocation)
        }
    }


    return observeLocation(
        locationRequest = locationRequest,
        coroutinePermissions = coroutinePermissions,
        locationListener = locationListener
    )
}

/**
 * [CoroutineScope] exstension function responsible for observing new states based on user
 * location.
 * @param[locationRequest] specific parameters of location request.
 * @param[coroutinePermissions] [SuspendPermissions] instance responsible for location permission check
 * and request if permission is not granted by client.
 * @param[locationListener] is a [LocationStateListener] that handles new [LocationState] that is passing
 * to [LocationStateListener.onNewState].
 * @return [Job] instance which is responsible for managing observer coroutine
 */
fun CoroutineScope.observeLocation(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    locationListener: LocationStateListener
): Job {


    // Wraps the caller's listener: it sees each state first, then the state is cached; if the
    // listener throws, nothing is cached or saved.
    val interceptListener = object : LocationStateListener {
        override suspend fun onNewState(state: LocationState) {
            locationListener.onNewState(state)
            setCachedLocation(state)

            // Only the production strategy persists states; with any other strategy they are just
            // passed to setCachedLocation.
            CoroutineLocationSettings.strategy.let {
                if (it is ProductionStrategy){
                    CoroutineLocationInitProvider.getSavedLocation().saveLocation(state)
                }
            }

        }
    }

   // With ProductionStrategy, cancelling this Job or the scope cancels startListening, which then
   // detaches the listener from its session.
   return  launch {
        CoroutineLocationSettings.strategy.startListening(
            coroutinePermissions = coroutinePermissions,
            locationRequest = locationRequest,
            locationListener = interceptListener
        )
    }
}

/**
 * [CoroutineScope] exstension function responsible for observing new states based on user
 * location wit also preloading last saved location.
 * @param[locationRequest] specific parameters of location request.
 * @param[coroutinePermissions] [SuspendPermissions] instance responsible for location permission check
 * and request if permission is not granted by client.
 * @param[delay] pre-load location tolerance
 * @param[locationListener] is a [LocationStateListener] that handles new [LocationState] that is passing
 * to [LocationStateListener.onNewState].
 * @return [Job] instance which is responsible for managing observer coroutine
 */
fun CoroutineScope.observeLocationWithPreLoad(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    delay: Duration,
    locationListener: LocationStateListener
): Job {

    val lastSavedLocation = getLastSavedLocation(delay)

    if (lastSavedLocation is LocationState.Success) {
        // The preloaded state bypasses the caching wrapper in observeLocation, so it is neither
        // cached nor saved again.
        launch {
            locationListener.onNewState(lastSavedLocation)
        }
    }

    return observeLocation(
        locationRequest = locationRequest,
        coroutinePermissions = coroutinePermissions,
        locationListener = locationListener
    )
}
