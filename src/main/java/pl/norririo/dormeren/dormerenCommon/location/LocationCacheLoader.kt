package pl.norririo.dormeren.dormerenCommon.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.coroutineLocation.CoroutineLocationSettings
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.provider.setCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState

/**
 * Fills the cached device location early, so lists can sort by distance at once: with the
 * device's last location when the app may read it, else with the one saved by an earlier run.
 * Never asks for the permission.
 */
object LocationCacheLoader {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun loadWithoutPermission() {
        scope.launch {
            val state = if (hasPermission()) CoroutineLocationSettings.strategy.getLastUserLocation() else getLastSavedLocation()
            if (state is LocationState.Success) setCachedLocation(state)
        }
    }

    /** Like [loadWithoutPermission], when no location is cached yet. */
    fun loadIfNotCached() {
        if (getLastCachedLocation() !is LocationState.Success) loadWithoutPermission()
    }

    private fun hasPermission() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(DormerenApplication.application, it) == PackageManager.PERMISSION_GRANTED }
}
