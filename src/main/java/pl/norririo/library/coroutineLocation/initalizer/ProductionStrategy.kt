/*
 * Adapts location access for live use: the enabled check and the last-known fix each go to a new
 * InternalLastLocationProvider per call. startListening first asks for location permission, then
 * finds or creates the LocationRequestSession for the request through SessionManager. It then
 * attaches the listener on the main dispatcher and suspends until its coroutine is cancelled,
 * detaching the listener on the way out.
 */
package pl.norririo.library.coroutineLocation.initalizer

import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.coroutineLocation.LocationStrategy
import pl.norririo.library.coroutineLocation.Logger
import pl.norririo.library.coroutineLocation.provider.InternalLastLocationProvider
import pl.norririo.library.coroutineLocation.session.LocationRequestSession
import pl.norririo.library.coroutineLocation.session.SessionManager
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutineLocation.state.LocationStateListener
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

internal object ProductionStrategy : LocationStrategy {


    override fun isLocationEnabled(): Boolean {
        return InternalLastLocationProvider().isLocationEnabled()

    }

    override suspend fun getLastUserLocation(): LocationState {
        return InternalLastLocationProvider().getLastLocation()
    }

    override suspend fun startListening(
        coroutinePermissions: SuspendPermissions?,
        locationRequest: LocationRequest,
        locationListener: LocationStateListener
    ) {
        val cancel: CompletableDeferred<Unit> = CompletableDeferred()
        // With null permissions this yields null, which is not NONE, so listening goes ahead
        // without any permission request.
        val locationPermission =
            coroutinePermissions?.requestLocation()
        if (locationPermission == LocationPermission.NONE) {
            locationListener.onNewState(LocationState.NoPermission)
            Logger.noPermissionSessionNotCreated()
            return
        }

        // An existing session matched for this request is reused, so several listeners can share
        // one session; otherwise a new one is created and registered for later callers.
        var session: LocationRequestSession? = SessionManager.findSession(locationRequest)

        if (session == null) {
            session = LocationRequestSession(locationRequest, SessionManager.appContext)
            SessionManager.addSession(session)
            Logger.creatingNewSession(session)
        } else {
            Logger.addingListenersToSession(
                session,
            )
        }

        // Registering the listener has to happen on the main thread
        withContext(Dispatchers.Main) {
            session.signUpForLocation(locationListener)
        }

        // Suspends until the calling coroutine is cancelled, then detaches the listener
        try {
            // Nothing completes this local deferred, so the await only ends when the calling
            // coroutine is cancelled, such as the Job returned by observeLocation.
            cancel.await()
        } finally {
            Logger.removingListenerFromSession(session)
            // Sits in finally so the listener is removed however the wait ends.
            session.signOffFromLocation(locationListener)
        }
    }
}
