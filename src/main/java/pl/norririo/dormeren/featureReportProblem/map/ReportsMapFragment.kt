/*
 * Shows submitted problem reports as markers on a Mapbox map, with a user-location button laid
 * over it. When the view state is restored, the fragment subscribes to the report list view
 * model's state, asks it to load, and wires up user location. Each emitted state redraws the
 * markers and, the first time reports are present, fits the camera around them. Tapping a marker's
 * info window opens the report detail screen with the report token as its argument. The
 * wasCentered flag is the only state shared between view-state restoration and rendering.
 */
package pl.norririo.dormeren.featureReportProblem.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.dormeren.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.dormeren.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.dormeren.commonMap.userLocation.UserLocationHandler
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.databinding.FragmentReportsMapBinding
import pl.norririo.dormeren.featureReportProblem.list.ReportProblemListViewModel
import pl.norririo.dormeren.featureReportProblem.list.viewData.ReportProblemListViewState
import pl.norririo.dormeren.featureReportProblem.map.utils.ReportMarkersWidget
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow
import pl.norririo.dormeren.featureReportProblem.repository.putReportToken

class ReportsMapFragment : BaseMapboxMapFragment() {

    private val viewBinding by lazyFragment { FragmentReportsMapBinding.inflate(layoutInflater) }
    override val concreteMapView: MapboxView get() = viewBinding.mapView
    override val defaultStyleUrl: String get() = AppConstants.mapVectorTileKey
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root

    /**
     * Koin scopes this view model to the host activity, so its location button state outlives this
     * fragment's view.
     */
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    /**
     * The view model lives in the store of the feature_report_problem_list navigation entry, so
     * this map shares its state with other destinations scoped to that entry instead of getting
     * its own instance.
     */
    private val viewModel: ReportProblemListViewModel
            by createViewModelLazy(
                ReportProblemListViewModel::class,
                storeProducer = {
                    findNavController()
                        .getViewModelStoreOwner(
                            R.id.feature_report_problem_list
                        ).viewModelStore
                },
                factoryProducer = { KoinViewModelFactory(null, null) }
            )
    /**
     * Built lazily on first use in renderViewState, because it needs mapView and
     * viewLifecycleOwner, which exist only once the view has been created.
     */
    private val poiMarkers: ReportMarkersWidget by lazyFragment {
        ReportMarkersWidget(
            mapView,
            requireContext(),
            viewLifecycleOwner,
            ::onInfoWindowClick
        )
    }

    /**
     * Set once the camera has been fitted; reset on every view-state restore so that a recreated
     * view is fitted again.
     */
    private var wasCentered = false

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        wasCentered = false
        // flowWithLifecycle stops collection when the view drops below STARTED and restarts it on
        // return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }
        // Reports are requested on every view-state restore, including after a configuration
        // change.
        viewModel.load()
        setupUserLocation()
    }

    /**
     * Only the report's token is handed to the detail destination, written into a fresh Bundle by
     * putReportToken.
     */
    private fun onInfoWindowClick(report: SubmittedReportRow) {
        findNavController().navigate(
            R.id.action_reportsMapFragment_to_feature_report_problem_detail,
            Bundle().putReportToken(report.report.token)
        )
    }

    /**
     * Button clicks go to the shared user-location view model, and its emitted state sets the
     * button's look and rotation. UserLocationHandler, started with the view lifecycle, links that
     * same view model to the map.
     */
    private fun setupUserLocation() {
        viewBinding.locationButton.onClick {
            userLocationViewModel.onUserLocationButtonClicked(false)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    viewBinding.locationButton.setState(it.buttonStateUser)
                    viewBinding.locationButton.rotation = it.rotation
                }
        }
        UserLocationHandler(
            mapView,
            requireContext(),
            userLocationViewModel
        ).start(viewLifecycleOwner)
    }

    private fun renderViewState(viewState: ReportProblemListViewState) {
        // launchWhenCreated suspends the marker update until the view lifecycle is at least
        // CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(viewState.reports)
        }
        // The camera is fitted to the reports only once per restored view
        if (wasCentered.not() && viewState.reports.isNotEmpty()) {
            // If the first emission is empty, wasCentered stays false, so the first non-empty list
            // still centers the camera.
            centerCamera(viewState.reports)
            wasCentered = true
        }
    }

    private fun centerCamera(positionList: List<LatLng>) {
        if (positionList.isNotEmpty()) {
            // The update runs through postOnMap. ToPointList fits every position into view with 40
            // dp of padding, converted to pixels for the device density, and does not animate.
            mapView.postOnMap {
                it.updateCamera(
                    CameraPositionUpdate.ToPointList(
                        positionList,
                        requireContext().dip(40),
                        animate = false
                    )
                )
            }
        }
    }
}
