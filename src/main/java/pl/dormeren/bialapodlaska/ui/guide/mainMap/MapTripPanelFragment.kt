/*
 * Shows a panel below the shared main map for the trip the map's route carries. It combines the
 * map's view state with the user's location, so the panel redraws whenever either one changes.
 * Both view models are shared with the hosting activity, so the panel follows the same route the
 * map draws. The root starts hidden and is shown only once a route with a trip arrives. render
 * then fills in the name, category icon, length, an optional duration, and the distance from the
 * user to the route's first point.
 */
package pl.dormeren.bialapodlaska.ui.guide.mainMap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.dormeren.bialapodlaska.databinding.LayoutTripDetailNameBinding
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.guideCommon.trip.Trip
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import kotlin.time.Duration.Companion.ZERO

/**
 * The trip panel under the map while it shows a trip of the guide: the trip's category, name,
 * length, time, and how far its start is from the user.
 */
class MapTripPanelFragment : Fragment() {

    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: LayoutTripDetailNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutTripDetailNameBinding.inflate(inflater, container, false)
        // Stays hidden until a state carrying a trip arrives; from then on, the collector in
        // onViewCreated decides visibility.
        binding.root.hideView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Emits the pair (trip, first route point) together with the user's location. The pair
            // is null when there is no route or the route has no trip. The start point is null for
            // a route without points. flowWithLifecycle stops collection while the view is below
            // STARTED and restarts it when the view returns to STARTED.
            mapViewModel.viewState.combine(userLocationViewModel.stateData) { state, location ->
                state.route?.let { route -> route.trip?.let { it to route.points.firstOrNull() } } to location.location
            }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { (trip, location) ->
                    if (trip == null) binding.root.hideView() else render(trip.first, trip.second, location)
                }
        }
    }

    /**
     * start and userLocation may each be null; if either is null, setDistance receives null
     * instead of a distance.
     */
    private fun render(trip: Trip, start: LatLng?, userLocation: LatLng?) {
        binding.root.showView()
        binding.itemName.text = trip.name
        trip.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)?.loadInto(binding.tripDetailCategoryImage)
        binding.itemTripInfoLayout.tripLength.text = trip.distance.toStringKmMetres()
        // A zero or negative duration hides the time field rather than showing an empty time.
        if (trip.duration > ZERO) {
            binding.itemTripInfoLayout.tripDuration.text = trip.duration.toStringMinute()
            binding.itemTripInfoLayout.tripDuration.showView()
        } else {
            binding.itemTripInfoLayout.tripDuration.hideView()
        }
        // Measured from the user to the route's first point, not to the nearest point of the trip.
        binding.itemLocationInfo.setDistance(if (start != null && userLocation != null) userLocation.distanceToPoint(start) else null)
    }
}
