/*
 * Tracks the device's location against a photo marker and publishes how far away the user is and
 * whether they have arrived. A call to load cancels any earlier location collector and starts a
 * new one in viewModelScope. The collector observes location through the permission helper. On
 * each successful fix it measures the distance to the marker's user-facing position, latches
 * destinationReached within 10 meters and emits an OldPhotoView. Collectors of viewState receive
 * only emitted views, never the initial empty value.
 */
package pl.norririo.dormeren.featureOldPhoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.oldPhotoLibrary.map.OldPhotoView
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.units.distance.meters
import pl.norririo.dormeren.commonModel.LocationRequests
import pl.norririo.dormeren.guideCommon.multimedia.MultimediaId

class OldPhotoMapViewModel(
    private val suspendPermissions: SuspendPermissions
) : ViewModel() {

    // Stays set once the user has been within range, across loads
    private var destinationReached = false

    /**
     * Holds the running location collector so that the next load can cancel it first.
     */
    private var locationJob: Job? = null

    /**
     * Starts as null, so nothing is published before the first successful fix.
     */
    private val mutableViewState = MutableStateFlow<OldPhotoView?>(null)
    val viewState: Flow<OldPhotoView> = mutableViewState.filterNotNull()


    fun load(oldPhotoId: MultimediaId) {

        // Of this marker's fields, only userFacingPosition is read below, as the target of the
        // distance.
        val oldPhotoMarker = OldPhoto(
            oldPhotoId = MultimediaId(0),
            photoFromPast = Photo.Url(""),
            photoTakenPosition = LatLng.create(0.0, 0.0),
            userFacingPosition = LatLng.create(0.0, 0.0),
        )

        // Runs until the ViewModel is cleared or the next load call replaces this location collector.
        locationJob?.cancel()
        locationJob = viewModelScope.launch {

            // Uses the slow location request. Failed or other non-success states fall through and
            // emit nothing.
            observeLocation(
                locationRequest = LocationRequests.slowLocationRequest,
                coroutinePermissions = suspendPermissions
            ) { state ->
                if (state is LocationState.Success) {

                    // Its getters read state.location on each access, so this object reflects the
                    // fix carried by this state.
                    val userLocation = object : LatLng {
                        override val latitude: Double
                            get() = state.location.latitude
                        override val longitude: Double
                            get() = state.location.longitude
                    }
                    val userPosition = object : LatLng {
                        override val latitude: Double
                            get() = oldPhotoMarker.userFacingPosition.latitude
                        override val longitude: Double
                            get() = oldPhotoMarker.userFacingPosition.longitude
                    }
                    // This is measured from the marker's position to the user's current fix.
                    val distance = userPosition.distanceToPoint(userLocation)

                    // This is a one-way latch: fixes at 25 m, 8 m and then 40 m yield arrived
                    // values of false, true, true.
                    if (!destinationReached && distance <= 10.meters) {
                        destinationReached = true
                    }

                    // The distance is sent as a whole number of meters converted to an Int.
                    mutableViewState.emit(
                        OldPhotoView(
                            distance = distance.inWholeMeters().toInt(),
                            arrived = destinationReached
                        )
                    )
                }
            }

        }
    }
}
