/*
 * Reads the platform's stored fixes without requesting new ones. It checks for fine or coarse
 * permission, then whether any real provider is enabled, and returns the newest stored fix of all
 * providers as a LocationState.
 */
package pl.norririo.library.coroutineLocation.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import pl.norririo.library.coroutineLocation.session.SessionManager
import pl.norririo.library.coroutineLocation.state.LocationState

/**
 * The last location that the platform's providers know, without asking for a new one.
 */
internal class InternalLastLocationProvider(
    private val context: Context = SessionManager.appContext
) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The passive provider only relays fixes from other providers, so on its own it does not count
     * as location being on.
     */
    fun isLocationEnabled(): Boolean =
        locationManager.getProviders(true).any { it != LocationManager.PASSIVE_PROVIDER }

    /**
     * The newest fix of all providers.
     */
    fun getLastLocation(): LocationState {
        // Either permission is enough; with coarse permission alone, the providers are still read.
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!permitted) return LocationState.NoPermission
        if (!isLocationEnabled()) return LocationState.LocationDisabled
        // Every provider is read, enabled or not; the fix with the latest time wins, and
        // NoLocation is returned when none has a fix.
        return locationManager.allProviders
            .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
            ?.let { LocationState.Success(it) }
            ?: LocationState.NoLocation
    }
}
