/*
 * Listeners sign up to and off from one session. The first sign-up starts platform updates on each
 * chosen provider. The last sign-off removes those updates and drops the session from
 * SessionManager. Each platform callback becomes a LocationState that is sent to every current
 * listener in its own main-thread coroutine.
 */
package pl.norririo.library.coroutineLocation.session

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutineLocation.state.LocationStateListener

/**
 * One subscription to the platform's LocationManager with the interval, distance and accuracy of
 * [request], shared by its listeners. Updates start with the first listener and stop with the last.
 * Call on the main thread.
 */
class LocationRequestSession(
    val request: LocationRequest,
    context: Context
) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * A listener added twice is held twice and gets each state twice; one sign-off removes only
     * one entry.
     */
    private val listeners = mutableListOf<LocationStateListener>()
    /**
     * With SupervisorJob, a listener that throws cancels only its own delivery, not the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val platformListener = object : LocationListener {
        override fun onLocationChanged(location: Location) = emit(LocationState.Success(location))

        override fun onProviderDisabled(provider: String) {
            // Disabled is sent only when no chosen provider is still on; turning off GPS while the
            // network stays on sends nothing.
            if (providers().none { locationManager.isProviderEnabled(it) }) emit(LocationState.LocationDisabled)
        }

        override fun onProviderEnabled(provider: String) = Unit

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
    }

    fun signUpForLocation(listener: LocationStateListener) {
        listeners.add(listener)
        // Later listeners get no state when they sign up; they wait for the next callback.
        if (listeners.size == 1) start()
    }

    fun signOffFromLocation(listener: LocationStateListener) {
        // Once the session is removed, a later equal request creates a new session instead of
        // reusing this one.
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            locationManager.removeUpdates(platformListener)
            SessionManager.removeSession(this)
        }
    }

    private fun start() {
        val providers = providers()
        // Updates are still requested after LocationDisabled is sent.
        if (providers.none { locationManager.isProviderEnabled(it) }) emit(LocationState.LocationDisabled)
        try {
            providers.forEach { provider ->
                locationManager.requestLocationUpdates(
                    provider,
                    request.intervalMillis,
                    request.minUpdateDistanceMeters,
                    platformListener,
                    Looper.getMainLooper()
                )
            }
        } catch (exception: SecurityException) {
            // The exception ends the loop, and providers requested before it keep sending updates.
            emit(LocationState.NoPermission)
        }
    }

    /**
     * Satellites and network for high accuracy, the network alone otherwise (satellites where the
     * device has no network provider).
     */
    private fun providers(): List<String> {
        val available = locationManager.allProviders
        val wanted = when (request.priority) {
            Priority.PRIORITY_HIGH_ACCURACY -> listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            Priority.PRIORITY_PASSIVE -> listOf(LocationManager.PASSIVE_PROVIDER)
            else -> listOf(LocationManager.NETWORK_PROVIDER)
        }.filter { it in available }
        // Example: balanced priority on a device without a network provider falls back to GPS; if
        // neither provider exists, the list is empty and nothing is requested.
        return wanted.ifEmpty { listOf(LocationManager.GPS_PROVIDER).filter { it in available } }
    }

    private fun emit(state: LocationState) {
        // Iterating a copy lets a listener sign off during delivery; Main.immediate runs the
        // delivery at once when already on the main thread.
        listeners.toList().forEach { listener -> scope.launch { listener.onNewState(state) } }
    }

    override fun toString() = "LocationRequestSession(request=$request, listeners=${listeners.size})"
}
