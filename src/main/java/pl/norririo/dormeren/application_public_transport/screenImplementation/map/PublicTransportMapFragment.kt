/*
 * Shows one public transport direction on a Mapbox map with bus stop markers, a route polyline
 * through them, a user-location button and a navigate button. When the view state is restored, the
 * fragment starts collecting two view model flows tied to the view lifecycle, then asks the view
 * model to load the direction and stop whose ids come from the arguments. Each emitted stop list
 * redraws the markers and the polyline, and each emitted single stop draws one active marker and
 * centres the camera on it. The wasCentered flag is reset on every restore so that the route is
 * framed once per view, unless a clicked stop takes over the camera.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.centerOnPosition
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.dormeren.application_public_transport.screenImplementation.map.utils.BusStopMarker
import pl.norririo.dormeren.application_public_transport.screenImplementation.map.utils.PublicTransportMarkersWidget
import pl.norririo.dormeren.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.dormeren.commonMap.userLocation.UserLocationHandler
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.framework_public_transport.databinding.FragmentPublicTransportMapBinding
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.getBusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.getBusStopId

class PublicTransportMapFragment : BaseMapboxMapFragment() {

    /**
     * Inflated on first use with the fragment's own layoutInflater; onCreateView returns its root,
     * and concreteMapView reads the map view from it.
     */
    private val viewBinding: FragmentPublicTransportMapBinding by lazyFragment {
        FragmentPublicTransportMapBinding.inflate(layoutInflater)
    }


    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()

    private val viewModel: PublicTransportMapViewModel by sharedViewModel()

    /**
     * Set once a non-empty stop list has been framed, so later emissions of the list keep the
     * user's camera position.
     */
    private var wasCentered: Boolean = false

    /**
     * Built on first use because it needs mapView, a context and viewLifecycleOwner; the click
     * callback is empty.
     */
    private val poiMarkers: PublicTransportMarkersWidget by lazyFragment {
        PublicTransportMarkersWidget(mapView, requireContext(), viewLifecycleOwner) {}
    }

    /**
     * Route line from the previous render, kept so the next render can remove it before drawing a
     * new one.
     */
    private var polyline: Polyline? = null

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView


    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root


    /**
     * Both collectors are launched before the load calls, and flowWithLifecycle pauses collection
     * while the view lifecycle is below STARTED. A null arguments bundle passes null ids to both
     * loads.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        wasCentered = false
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.busStopListViewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                renderBusStops(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.busStopViewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                renderBusStop(it)
            }
        }
        viewModel.loadBusDirection(arguments?.getBusDirectionId())
        viewModel.loadBusStop(arguments?.getBusStopId())
        setupUserLocation()
        setupInsets()
    }

    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.locationButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Pushes the button below the top system inset; for example, a 24 px inset at
                // density 2 gives 24 + 32 = 56 px.
                this.topMargin = (insets.systemWindowInsetTop + dip(16))
            }
            // Returns the insets unchanged so they keep being dispatched.
            insets
        }
    }

    private fun setupUserLocation() {
        viewBinding.locationButton.onClick { userLocationViewModel.onUserLocationButtonClicked(false) }
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                    viewBinding.locationButton.setState(it.buttonStateUser)
                    viewBinding.locationButton.rotation = it.rotation
                }
        }
        // Started with the view lifecycle owner, so it works on the same shared view model that
        // drives the button state above.
        UserLocationHandler(
            mapView,
            requireContext(),
            userLocationViewModel
        ).start(viewLifecycleOwner)
    }

    private fun renderBusStop(busStop: BusStop) {
        //Markers
        val markerList = listOf(
            busStop.let {
                // A single stop always becomes an active marker.
                BusStopMarker(
                    busStop = it,
                    isActive = true
                )
            }
        )
        // launchWhenCreated holds the marker update until the view lifecycle is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(markerList)
        }
        //Camera
        mapView.postOnMap { it.centerOnPosition(markerList.first().busStop.position) }
        //Navigate button
        handleNavigateButton(busStop.position)
    }

    private fun renderBusStops(busStops: List<BusStop>) {
        //Markers
        // Skip bus stops with a 0:0 position
        val clickedBusStopId = arguments?.getBusStopId()
        // Drops a stop only when both coordinates are exactly 0.0; a stop at 0.0, 10.0 is kept.
        val filtered = busStops.filter { !(it.position.longitude == 0.0 && it.position.latitude == 0.0) }
        // Start and end flags come from indexes in the filtered list, so a list with one stop
        // marks it as both. A stop is active only when the arguments carry an id equal to its id.
        val markerList = filtered.mapIndexed { index, busStop ->
            BusStopMarker(
                busStop = busStop,
                isActive = clickedBusStopId?.let { busStop.id == clickedBusStopId } == true,
                isStart = index == 0,
                isEnd = index == filtered.lastIndex
            )
        }
        //Polyline
        mapView.postOnMap {
            // Without this removal, every new emission would stack another line on the map.
            polyline?.remove()
            PolylineOptions().apply {
                color = loadColorAttr(com.google.android.material.R.attr.colorError)
                width = 3.5f
                // The markers are added as points in list order, so the line follows the stop
                // sequence.
                addPoints(markerList)
            }.also { options ->
                polyline = it.addPolyline(options)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(markerList)
        }
        //Camera
        val activeBusStop =
            markerList.find { it.busStop.id == clickedBusStopId }
        // A clicked stop found in the list always gets the camera and the navigate button,
        // whatever the value of wasCentered.
        if (activeBusStop != null) {
            mapView.postOnMap { it.centerOnPosition(activeBusStop.busStop.position) }
            handleNavigateButton(activeBusStop.busStop.position)
        } else if (!wasCentered) {
            centerCamera(markerList)
            // An empty list leaves the flag false, so a later non-empty list can still be framed.
            wasCentered = markerList.isNotEmpty()
        }
    }

    /**
     * The marker list passed in here is used directly as a list of positions.
     */
    private fun centerCamera(positionList: List<LatLng>) {
        if (positionList.isNotEmpty())
            mapView.postOnMap {
                val padding = requireContext().dip(40)
                // Fits all points inside a 40 dp margin without animation; an empty list is
                // skipped above, so nothing moves.
                it.updateCamera(CameraPositionUpdate.ToPointList(positionList, padding, animate = false))
            }
    }

    private fun handleNavigateButton(stopPosition: LatLng) {
        viewBinding.navigate.isVisible = true
        // Each call binds the click to the position passed in, so the button follows the latest
        // rendered stop.
        viewBinding.navigate.onClick {
            requireContext().startGoogleMapNavigation(
                stopPosition
            )
        }
    }

}
