/*
 * Shows one map cloud that lists trips at a chosen position and passes taps on a listed trip to
 * the callback. A single cloud group is created from the trips layout when the object is built.
 * The binder refills that group's trip container on every show. showCloud binds first and then
 * shows the group at the given point, and hideCurrentCloud hides the same group.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import android.widget.LinearLayout
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudSingleTripBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.model.trip.AppTrip

class SelectedAppTripsCloud(
    mapView: AndroidMapView,
    internal val onTripClicked: (AppTrip) -> Unit,
) {

    private val cloudContainer = mapView.cloudContainer

    private val binder = object : CloudBinder<List<AppTrip>> {
        override fun bind(entity: List<AppTrip>, cloudGroup: CloudGroup) {
            cloudGroup.containerView.findViewById<LinearLayout>(R.id.trip_container).apply {
                // Clearing first keeps rows from an earlier show from piling up. An empty list
                // leaves the container empty.
                removeAllViews()
                entity.forEach { trip ->
                    val tripBinding = ViewCloudSingleTripBinding.inflate(context.layoutInflater, this, false)
                    tripBinding.name.text = trip.name
                    // The category image is loaded only when a photo exists; otherwise the freshly
                    // inflated view keeps its layout default.
                    trip.trip.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)?.loadInto(tripBinding.categoryImage)
                    tripBinding.root.onClick { onTripClicked(trip) }
                    // A duration of -1 minutes means the trip has no known duration
                    if (trip.trip.duration == (-1).toDuration(DurationUnit.MINUTES)) {
                        tripBinding.duration.hideView()
                    } else {
                        tripBinding.duration.text = trip.trip.duration.toStringMinute()
                        tripBinding.duration.showView()
                    }
                    tripBinding.length.text = trip.trip.distance.toStringKmMetres()
                    addView(tripBinding.root)
                }
            }
        }
    }

    /**
     * Must come after cloudContainer in declaration order so that the container is already set
     * when this runs. Every show and hide reuses this one group.
     */
    private val cloudGroup = cloudContainer.createCloudGroup(R.layout.view_cloud_trips, TAG)

    fun showCloud(trips: List<AppTrip>, position: LatLng) {
        // Binding before showing makes the cloud appear with the new trips rather than the
        // previous ones.
        binder.bind(trips, cloudGroup)
        cloudContainer.showCloud(cloudGroup, LatLngAlt.create(position.latitude, position.longitude))
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    companion object {

        const val TAG = "TRIP"
    }
}
