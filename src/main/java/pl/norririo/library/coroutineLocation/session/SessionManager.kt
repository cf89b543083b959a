package pl.norririo.library.coroutineLocation.session

import android.content.Context
import com.google.android.gms.location.LocationRequest

/**
 * The running sessions, one for each distinct request, so that listeners with equal requests share
 * one subscription to the device's location.
 */
object SessionManager {

    private val sessions = mutableListOf<LocationRequestSession>()

    /** The application's context; the sessions of an earlier one (another app instance) end with it. */
    private lateinit var context: Context

    var appContext: Context
        get() = context
        internal set(value) {
            synchronized(sessions) { sessions.clear() }
            context = value
        }

    fun findSession(request: LocationRequest): LocationRequestSession? =
        synchronized(sessions) { sessions.firstOrNull { it.request == request } }

    fun addSession(session: LocationRequestSession) {
        synchronized(sessions) { sessions.add(session) }
    }

    internal fun removeSession(session: LocationRequestSession) {
        synchronized(sessions) { sessions.remove(session) }
    }
}
