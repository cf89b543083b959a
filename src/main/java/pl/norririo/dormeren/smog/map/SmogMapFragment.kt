/*
 * Shows smog measuring stations as markers on a Mapbox map and adds a user-location button. When
 * the view state is restored, the fragment clears its centering flag and starts collecting the
 * shared list view model's state while the view is at least started. It then asks the view model
 * to load and sets up user location. Each non-empty state refreshes the markers, and only the
 * first one frames the camera on the stations. The injected presenter is ended when the view is
 * destroyed.
 */
package pl.norririo.dormeren.smog.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.dormeren.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.dormeren.commonMap.userLocation.UserLocationHandler
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.smog.databinding.FragmentSmogMapBinding
import pl.norririo.dormeren.smog.list.SmogListPresenter
import pl.norririo.dormeren.smog.viewModels.list.SmogListViewModel
import pl.norririo.dormeren.smog.viewModels.list.SmogListViewState

class SmogMapFragment : BaseMapboxMapFragment() {

    /**
     * onCreateView returns this binding's root, and concreteMapView reads this binding's map view,
     * so both depend on the same inflated layout.
     */
    internal val viewBinding by lazyFragment { FragmentSmogMapBinding.inflate(layoutInflater) }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments there see the
     * same station state.
     */
    private val viewModel: SmogListViewModel by sharedViewModel()

    val presenter: SmogListPresenter by inject()

    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()

    /**
     * Built from the map view and the view lifecycle owner, so it must first be touched after the
     * view exists; renderViewState is its first use.
     */
    private val poiMarkers: SmogMarkerWidget by lazyFragment {
        SmogMarkerWidget(
            mapView = mapView,
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
        ) { }
    }

    /**
     * Reset for each restored view, so every new view frames the stations once, on its first
     * non-empty list.
     */
    private var wasCentered = false


    override val concreteMapView: MapboxView get() = viewBinding.mapView

    override val defaultStyleUrl: String get() = AppConstants.mapVectorTileKey

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        wasCentered = false

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filter { it.stations.isNotEmpty() }
                .collect { renderViewState(it) }
        }

        // Called after the collector is launched, so the collector is already running when loading
        // starts.
        viewModel.load()
        setupUserLocation()
    }

    private fun renderViewState(viewState: SmogListViewState) {
        val stations = viewState.stations
        viewLifecycleOwner.lifecycleScope.launch {
            poiMarkers.updateMarkers(stations)
            // Center the camera on the stations only once per view
            if (!wasCentered) {
                // Each station's measurement detail supplies one point, so three stations give a
                // list of three LatLngAlt values.
                centerCamera(stations.map { LatLngAlt.create(it.mesureStationDetail.latitude, it.mesureStationDetail.longitude) })
                wasCentered = true
            }
        }
    }

    private fun centerCamera(positionList: List<LatLngAlt>) {
        // An empty list leaves the camera where it is.
        if (positionList.isNotEmpty()) {
            mapView.postOnMap {
                it.updateCamera(
                    cameraPositionUpdate = CameraPositionUpdate.ToPointList(
                        positionList,
                        requireContext().dip(40),
                        animate = false,
                    ),
                )
            }
        }
    }

    private fun setupUserLocation() {
        with(viewBinding.locationButton) {
            onClick { userLocationViewModel.onUserLocationButtonClicked(false) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // Each emitted user-location state sets both the button's state and its
                    // rotation.
                    viewBinding.locationButton.setState(it.buttonStateUser)
                    viewBinding.locationButton.setRotation(it.rotation)
                }
        }
        // Started with the view lifecycle owner, so the handler is tied to this view rather than
        // to the fragment.
        UserLocationHandler(
            mapView = mapView,
            context = requireContext(),
            userLocationViewModel = userLocationViewModel,
        )
            .start(viewLifecycleOwner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.endPresenter()
    }
}
