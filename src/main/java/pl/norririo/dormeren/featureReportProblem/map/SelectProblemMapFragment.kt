/*
 * Lets the user pick a map point for a problem report by panning the camera, then stores the
 * camera centre in the report view model and returns to the previous screen. When view state is
 * restored, it wires the user-location button, moves the camera to a starting point, and draws the
 * trail network from the view model's state. Every flow collection is tied to the view lifecycle,
 * so it pauses when the view stops and ends when the view is destroyed.
 */
package pl.norririo.dormeren.featureReportProblem.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.engineWrapper.MapboxEngineMapFragment
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.dormeren.commonMap.userLocation.UserLocationHandler
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.ReportProblemViewModel
import pl.norririo.dormeren.featureReportProblem.databinding.FragmentReportProblemMapBinding

class SelectProblemMapFragment : MapboxEngineMapFragment() {

    internal val viewBinding by lazyFragment { FragmentReportProblemMapBinding.inflate(layoutInflater) }

    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()

    /**
     * Scoped to the feature_report_problem navigation graph, so a position added here stays
     * visible to other screens in that graph after this one is popped.
     */
    internal val viewModel by navGraphViewModel<ReportProblemViewModel>(R.id.feature_report_problem)

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView

    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupUserLocation()
        loadLastUserLocation()

        (view?.findViewById<View>(R.id.select_position) as View).onClick {
            // Waits until the map is ready, then reads the camera target, which is the point under
            // the screen centre. The position is stored before popBackStack so the previous screen
            // can read it when it comes back.
            mapView.postOnMap {
                val cameraPosition = it.getCameraPosition()
                viewModel.addPosition(LatLng.create(cameraPosition.latitude, cameraPosition.longitude))
                findNavController().popBackStack()
            }
        }

        // The loaded network is mapped out of the whole view state, and distinctUntilChanged
        // redraws it only when the network changes, not when other fields such as location change.
        viewModel.loadTrailNetwork()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .map { it.trailNetwork }
                .distinctUntilChanged()
                .collect { renderer.render(it) }
        }
    }

    private fun setupUserLocation() {
        val userLocationHandler = UserLocationHandler(mapView, requireContext(), userLocationViewModel)
        viewBinding.locationButton.onClick {
            userLocationHandler.requestLocation(viewLifecycleOwner) { userLocationViewModel.onUserLocationButtonClicked(false) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The button's state and rotation mirror the shared user-location state for as long as
            // this collector runs.
            userLocationViewModel.stateData.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                viewBinding.locationButton.setState(it.buttonStateUser)
                viewBinding.locationButton.rotation = it.rotation
            }
        }
        // The collector above is already launched before the handler starts, so the button picks
        // up state changes from the start.
        userLocationHandler.start(viewLifecycleOwner)
    }

    private fun loadLastUserLocation() {
        // A location already held in the view state wins over the device's last saved location.
        // Either one is shown at zoom 16.
        val location = viewModel.viewState.value.location
        if (location != null) {
            mapView.postOnMap {
                it.updateCamera(CameraPositionUpdate.ToPointZoom(location, 16.toDouble()))
            }
        } else {
            getLastSavedLocation().let { lastLocation ->
                if (lastLocation is LocationState.Success) {
                    mapView.postOnMap {
                        it.updateCamera(CameraPositionUpdate.ToPointZoom(lastLocation.location.toLatLng(), 16.toDouble()))
                    }
                }
            }
        }
    }
}
