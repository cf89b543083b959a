/*
 * Writes debug log lines under one tag about location sessions being created, joined and left.
 */
package pl.norririo.library.coroutineLocation

import android.util.Log
import pl.norririo.library.coroutineLocation.session.LocationRequestSession

internal object Logger {
    private const val TAG = "CoroutineLocation"

    fun noPermissionSessionNotCreated() {
        Log.d(TAG, "No location permission, no session created")
    }

    /**
     * The session's toString adds its request and listener count to the line.
     */
    fun creatingNewSession(session: LocationRequestSession) {
        Log.d(TAG, "Creating new session $session")
    }

    fun addingListenersToSession(session: LocationRequestSession) {
        Log.d(TAG, "Adding listener to session $session")
    }

    fun removingListenerFromSession(session: LocationRequestSession) {
        Log.d(TAG, "Removing listener from session $session")
    }
}
