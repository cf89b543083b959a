/*
 * Feeds the device's positions to a UserLocationViewModel and moves the map as that model's state
 * changes. start registers for updates between the owner's onStart and onStop and launches two
 * collectors of the model's state. One centres the map when the center request changes; the other
 * shows the marker and follows the user in FOLLOW mode. requestLocation asks for the permission
 * and starts updates as soon as it is granted.
 */
package pl.norririo.dormeren.commonMap.userLocation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate

/**
 * Shows the user's position on [mapView] and centres the map on it when the location button asks.
 * Positions come from the device's location providers while the owner is started (only with the
 * location permission, which [requestLocation] asks for); each goes to [userLocationViewModel].
 */
class UserLocationHandler(
    private val mapView: AndroidMapView,
    private val context: Context,
    private val userLocationViewModel: UserLocationViewModel
) {
    /**
     * Null when the service isn't available; startUpdates then returns without doing anything.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val listener = LocationListener(::onLocation)

    fun start(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Registering on start and removing on stop keeps updates running only while the owner
            // is started.
            override fun onStart(owner: LifecycleOwner) = startUpdates()
            override fun onStop(owner: LifecycleOwner) {
                locationManager?.removeUpdates(listener)
            }
        })
        // drop(1) skips the first state seen, so the map doesn't centre when the screen opens.
        // Later changes of centerRequest centre it, and nothing happens while the location is
        // null.
        lifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .distinctUntilChangedBy { it.centerRequest }
                .drop(1)
                .collect { state -> state.location?.let(::center) }
        }
        // Reacts to each new location; states that differ only in other fields are skipped.
        lifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .distinctUntilChangedBy { it.location }
                .collect { state ->
                    if (state.location != null) {
                        mapView.postOnMap { it.showUserLocationMarker() }
                        if (state.buttonStateUser == UserLocationButtonState.FOLLOW) center(state.location)
                    }
                }
        }
    }

    /**
     * Asks for the location permission through [CoroutinePermissions] when it is missing and, once
     * granted, takes the position at once and calls [onGranted]; a refusal changes nothing.
     */
    fun requestLocation(lifecycleOwner: LifecycleOwner, onGranted: () -> Unit = {}) {
        lifecycleOwner.lifecycleScope.launch {
            // Only NONE counts as a refusal; on a grant, updates start now instead of at the
            // owner's next start.
            if (CoroutinePermissions.instance.requestLocation() == LocationPermission.NONE) return@launch
            startUpdates()
            onGranted()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startUpdates() {
        val manager = locationManager ?: return
        // Either permission is enough; with neither, nothing is registered and no error is raised.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        val providers = manager.getProviders(true)
        // The newest last-known fix from the enabled providers is sent at once, so the marker
        // needn't wait for the first update.
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let(::onLocation)
        // Each enabled provider reports to the same listener on the main looper, with a 2 s
        // interval and no minimum distance.
        providers.forEach { provider ->
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
        }
    }

    private fun onLocation(location: Location) {
        userLocationViewModel.onUserLocationChanged(LatLng.create(location.latitude, location.longitude), location.bearing)
    }

    private fun center(position: LatLng) {
        mapView.postOnMap { it.updateCamera(CameraPositionUpdate.ToPoint(position)) }
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 2000L
    }
}
