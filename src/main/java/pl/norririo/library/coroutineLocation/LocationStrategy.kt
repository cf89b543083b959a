package pl.norririo.library.coroutineLocation

import com.google.android.gms.location.LocationRequest
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutineLocation.state.LocationStateListener
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

/**
 * Where locations come from.
 */
interface LocationStrategy {

    fun isLocationEnabled(): Boolean

    suspend fun getLastUserLocation(): LocationState

    /**
     * Passes location states to [locationListener] until the calling coroutine is cancelled.
     */
    suspend fun startListening(
        coroutinePermissions: SuspendPermissions?,
        locationRequest: LocationRequest,
        locationListener: LocationStateListener
    )
}
