/*
 * Shows the main map from the state of the shared MainMapAndroidViewModel, rendering each emitted
 * state again while the view is at least started. Each render reclusters the markers, redraws the
 * trip and route lines, and refreshes the route panel and search results. Engine listeners added
 * once per view turn taps into actions. The view models are shared with the host activity, so the
 * filter fragments opened in the child container reach the same instances. Each new user position
 * is passed on to the main view model, which retries any route waiting for it.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterFragment
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterFragment
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedAppTripsCloud
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.dormeren.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.dormeren.commonMap.userLocation.UserLocationHandler
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.units.distance.formatter.TextKmMeterFormatter
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapboxEngine.MapboxView

/**
 * The main map: the markers of [MainMapAndroidViewModel] clustered (a tap shows the marker's
 * cloud, a tap on the cloud opens the item's detail), the trips' lines (a tap lists the trips
 * there in a cloud, a tap on one opens it), the trail network, the route with its panel, the
 * address search and the user's position.
 */
class MainMapFragment : BaseMapboxMapFragment() {

    /**
     * sharedViewModel scopes these to the host activity, so any fragment of that activity asking
     * for them the same way gets these instances.
     */
    private val viewModel: MainMapAndroidViewModel by sharedViewModel()
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private val tripFilterViewModel: MainMapTripFilterViewModel by sharedViewModel()
    private val placeFilterViewModel: MainMapPlaceFilterViewModel by sharedViewModel()
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Looked up on each access, so it is only valid while the fragment's view exists.
     */
    override val concreteMapView: MapboxView
        get() = requireView().findViewById(R.id.map_view)

    override val defaultStyleUrl: String = AppConstants.mapVectorTileKey

    private lateinit var clusterGroup: ClusterGroup<MapPoi, Bitmap>
    private lateinit var poiCloud: CloudGroup
    /**
     * The network is drawn once per view: render adds it only while this list is empty, and
     * onViewCreated empties it for a new view.
     */
    private val networkLines = mutableListOf<Polyline>()
    /**
     * Maps each drawn trip line back to its trip, so the lines reported by a tap can be turned
     * into the trips to list.
     */
    private val tripLines = mutableMapOf<Polyline, AppTrip>()
    private lateinit var selectedTripsCloud: SelectedAppTripsCloud
    /**
     * Written by the polylines click listener and consumed by the next map click.
     */
    private var tappedTrips = emptyList<AppTrip>()
    private var routeLine: Polyline? = null
    /**
     * Once true, later states no longer move the camera; reset for each new view.
     */
    private var wasCentered = false
    private lateinit var userLocationHandler: UserLocationHandler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has a new map, so the camera is fitted again and no line of the old view is
        // kept.
        wasCentered = false
        networkLines.clear()
        val groupTag = ClusterGroupTag(POIS)
        clusterGroup = ClusterGroup(
            mapView,
            DefaultClusterRenderer(mapView, MapRoutePoiClusterIconGenerator(requireContext())),
            groupTag
        )
        poiCloud = mapView.cloudContainer.createCloudGroup(R.layout.view_map_poi_cloud, groupTag.tag)
        // A tap on a trip in the cloud opens that trip's detail through the activity's navigation.
        selectedTripsCloud = SelectedAppTripsCloud(mapView) { trip -> appNavigationProvider.appNavigation.openTripDetail(trip.id) }
        mapView.postOnMap { engine ->
            engine.addOnMapIdleListener { viewLifecycleOwner.lifecycleScope.launch { clusterGroup.onCameraIdle() } }
            engine.addOnClusterItemClickListener { (marker, item) ->
                if (item is MapPoi) {
                    poiCloud.containerView.findViewById<TextView>(R.id.map_poi_cloud_name).text = item.name
                    poiCloud.containerView.setOnClickListener { openDetail(item) }
                    mapView.cloudContainer.showCloud(poiCloud, marker)
                }
            }
            // A tap on a cluster zooms in by an additional 2.0 at the cluster's position.
            engine.addOnClusterClickListener { (marker, _) -> engine.zoomTo(marker.position, additional = 2.0) }
            // The engine reports the lines hit before the map's click, which would hide the cloud.
            engine.addOnPolylinesClickListener { polylines, _ -> tappedTrips = polylines.mapNotNull(tripLines::get) }
            // tappedTrips is cleared before use, so a later tap on empty map does not show the
            // same trips again. The listener returns true only when a cloud was shown.
            engine.addOnMapClickListener(weight = TRIP_CLOUD_WEIGHT) { position ->
                val trips = tappedTrips
                tappedTrips = emptyList()
                if (trips.isNotEmpty()) selectedTripsCloud.showCloud(trips, position)
                trips.isNotEmpty()
            }
        }

        // setupUserLocation must run before any search result can be tapped, because those
        // handlers use the lateinit userLocationHandler that it assigns.
        setupSearch(view)
        setupTripFilter(view)
        setupPlaceFilter(view)
        setupUserLocation(view)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts only after every listener and lateinit above is set, since render
            // uses them. flowWithLifecycle pauses it below STARTED, and the StateFlow delivers the
            // latest state on return.
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::render)
        }
    }

    private fun render(state: MainMapViewState) {
        // Clustering suspends, so it runs in the view's lifecycle scope rather than inside the
        // engine block.
        viewLifecycleOwner.lifecycleScope.launch { clusterGroup.clusterItems(state.pois) }
        mapView.postOnMap { engine ->
            if (networkLines.isEmpty()) state.network?.let { network -> networkLines += network.segments.map { engine.addPolyline(networkLine(it)) } }
            // Trip lines are rebuilt from scratch on every state. While a route is shown none are
            // drawn, and the map entries go with the removed lines.
            tripLines.keys.forEach(engine::removePolyline)
            tripLines.clear()
            if (state.route == null) state.tripLines.forEach { tripLines[engine.addPolyline(line(it.points, TRIP_COLOR, 6f))] = it.trip }
            // The route line is also replaced on every state; a null route just removes it.
            routeLine?.let(engine::removePolyline)
            routeLine = state.route?.let { engine.addPolyline(line(it.points, ROUTE_COLOR, 10f)) }
            // The camera moves at most once per view. moveCamera returns false when the policy is
            // not ToPois or there is nothing to show, so a later state, such as one carrying a
            // route, can still fit the camera.
            if (!wasCentered) {
                // A route with no points counts as none, so the markers or trip lines are fitted
                // instead.
                val route = state.route?.takeIf { it.points.isNotEmpty() }
                wasCentered = if (route != null) {
                    // A route shows its line and places; the entry point's policy only tunes how.
                    val policy = state.animatePolicy as? CumulativeMapAnimatePolicy.ToPois ?: ROUTE_POLICY
                    moveCamera(engine, policy, route.points + route.pois.map { it.position })
                } else {
                    // A map of trips alone shows their lines.
                    moveCamera(engine, state.animatePolicy, state.pois.map { it.position }.ifEmpty { state.tripLines.flatMap { it.points } })
                }
            }
        }
        renderRoutePanel(state.route, state.routeFailure)
        renderSearchResults(state)
    }

    /**
     * Only the events group opens an event detail; places and the additional markers both open a
     * place detail with the marker's raw ID.
     */
    private fun openDetail(poi: MapPoi) {
        val itemId = ItemId(poi.id.rawValue)
        when (poi.id.group) {
            MainMapAndroidViewModel.EVENTS -> appNavigationProvider.appNavigation.openEventDetail(itemId)
            else -> appNavigationProvider.appNavigation.openPlaceDetail(itemId)
        }
    }

    /** Fits the camera to [points] as [policy] says; false while it has fitted nothing (a route may come). */
    private fun moveCamera(engine: MapEngine<*>, policy: CumulativeMapAnimatePolicy, points: List<LatLng>): Boolean {
        if (policy !is CumulativeMapAnimatePolicy.ToPois) return false
        // The user's position is read at the moment of fitting; without one, includeMyLocation
        // adds nothing.
        val location = userLocationViewModel.stateData.value.location
        val shown = if (policy.includeMyLocation && location != null) points + location else points
        // With no points and no position nothing is fitted, and false lets a later state try
        // again.
        if (shown.isEmpty()) return false
        engine.updateCamera(CameraPositionUpdate.ToPointList(shown, policy.paddingToPois, animate = false))
        val camera = engine.getCameraPosition()
        // For example, with maxZoom 14 and points close together fitted at zoom 17, the camera is
        // set again to zoom 14 on the same centre. ROUTE_POLICY's maxZoom of Double.MAX_VALUE
        // never triggers this.
        if (camera.zoom > policy.maxZoom) {
            engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng.create(camera.latitude, camera.longitude), policy.maxZoom))
        }
        return true
    }

    private fun renderRoutePanel(route: MapRoute?, failure: MapRouteResult.Reason?) {
        // Looked up on each call, so it must run while the view exists, as it does from render.
        val panel = requireView().findViewById<View>(R.id.map_route_detail)
        // A trip of the guide has its own panel.
        panel.visibility = if ((route != null && route.trip == null) || failure != null) View.VISIBLE else View.GONE
        panel.findViewById<TextView>(R.id.map_route_name).text = route?.name.orEmpty()
        panel.findViewById<TextView>(R.id.map_route_length).text =
            route?.let { getString(R.string.map_route_length, TextKmMeterFormatter.format(it.length)) }.orEmpty()
        panel.findViewById<TextView>(R.id.map_route_duration).text =
            route?.let { getString(R.string.map_route_duration, it.duration.inWholeMinutes) }.orEmpty()
        panel.findViewById<TextView>(R.id.map_route_message).text = failure?.let { getString(it.message()) }.orEmpty()
    }

    private fun renderSearchResults(state: MainMapViewState) {
        val results = requireView().findViewById<LinearLayout>(R.id.map_search_results)
        // The list is rebuilt from scratch on every state, even when the results are unchanged.
        results.removeAllViews()
        state.searchResults.forEach { place ->
            results.addView(TextView(requireContext()).apply {
                text = place.name
                setPadding(PADDING, PADDING, PADDING, PADDING)
                // A tap clears the results, centres the map on the place at SEARCH_ZOOM and asks
                // for a route there. Without a known position the view model keeps that request
                // pending, and the location request below supplies the position that retries it.
                setOnClickListener {
                    viewModel.clearSearch()
                    mapView.postOnMap { it.updateCamera(CameraPositionUpdate.ToPointZoom(place.position, SEARCH_ZOOM)) }
                    viewModel.findRoute(place.position, place.name)
                    if (userLocationViewModel.stateData.value.location == null) userLocationHandler.requestLocation(viewLifecycleOwner)
                }
            })
        }
    }

    private fun setupSearch(view: View) {
        val query = view.findViewById<EditText>(R.id.map_search_query)
        // Only the keyboard's search action starts a query; returning false leaves other actions
        // to the default handling.
        query.setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(field.text.toString())
                true
            } else {
                false
            }
        }
    }

    /** The trip filter opens over the map; confirming it narrows the trips' lines. */
    private fun setupTripFilter(view: View) {
        // Both filters share this one container, so opening one replaces the other.
        val container = view.findViewById<View>(R.id.map_filter_container)
        view.findViewById<View>(R.id.map_trip_filter_button).setOnClickListener {
            container.visibility = View.VISIBLE
            val filter = MainMapTripFilterFragment()
            // commitNow creates the filter's view at once, so requireView below can reach its
            // buttons.
            childFragmentManager.beginTransaction().replace(R.id.map_filter_container, filter).commitNow()
            filter.requireView().findViewById<View>(R.id.map_trip_modifiers_confirm).setOnClickListener {
                tripFilterViewModel.confirm()
                container.visibility = View.GONE
            }
            filter.requireView().findViewById<View>(R.id.map_trip_modifiers_clear_button).setOnClickListener {
                tripFilterViewModel.clearModifiers(emptyList())
            }
        }
    }

    /** The place filter opens over the map; confirming it narrows the places' markers. */
    private fun setupPlaceFilter(view: View) {
        val container = view.findViewById<View>(R.id.map_filter_container)
        view.findViewById<View>(R.id.map_place_filter_button).setOnClickListener {
            container.visibility = View.VISIBLE
            val filter = MainMapPlaceFilterFragment()
            childFragmentManager.beginTransaction().replace(R.id.map_filter_container, filter).commitNow()
            filter.requireView().findViewById<View>(R.id.map_place_modifiers_confirm).setOnClickListener {
                placeFilterViewModel.confirm()
                container.visibility = View.GONE
            }
        }
    }

    private fun setupUserLocation(view: View) {
        val button = view.findViewById<UserLocationButton>(R.id.location_button)
        button.setOnClickListener {
            // onUserLocationButtonClicked runs in the callback given to requestLocation, not
            // directly on the click.
            userLocationHandler.requestLocation(viewLifecycleOwner) { userLocationViewModel.onUserLocationButtonClicked(false) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The button's state and rotation follow every emitted location state.
            userLocationViewModel.stateData.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                button.setState(it.buttonStateUser)
                button.rotation = it.rotation
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .mapNotNull { it.location }
                .distinctUntilChangedBy { it.latitude to it.longitude }
                .collect(viewModel::onUserLocation)
        }
        // Assigned after the click listener that uses it; that listener only runs on a tap, after
        // this line.
        userLocationHandler = UserLocationHandler(mapView, requireContext(), userLocationViewModel)
        userLocationHandler.start(viewLifecycleOwner)
    }

    private fun networkLine(segment: TrailNetwork.Segment) = line(segment.points, NETWORK_COLOR, 3f)

    private fun line(points: List<LatLng>, color: Int, width: Float) = PolylineOptions().apply {
        addPoints(points)
        this.color = color
        this.width = width
    }

    /**
     * A when used as an expression must cover every reason, so adding a reason to
     * MapRouteResult.Reason needs a message here.
     */
    private fun MapRouteResult.Reason.message(): Int = when (this) {
        MapRouteResult.Reason.NOT_FOUND -> R.string.map_route_not_found
        MapRouteResult.Reason.NO_NETWORK -> R.string.map_route_no_network
        MapRouteResult.Reason.NO_USER_LOCATION -> R.string.map_route_no_user_location
        MapRouteResult.Reason.START_OFF_NETWORK -> R.string.map_route_start_off_network
        MapRouteResult.Reason.TARGET_OFF_NETWORK -> R.string.map_route_target_off_network
        MapRouteResult.Reason.UNREACHABLE -> R.string.map_route_unreachable
    }

    private companion object {
        const val POIS = "main_map_pois"
        const val TRIP_CLOUD_WEIGHT = 2
        const val CAMERA_PADDING = 60
        /**
         * Fits a route with padding 60 and no zoom cap, since no zoom exceeds Double.MAX_VALUE,
         * and leaves out the user's position.
         */
        val ROUTE_POLICY = CumulativeMapAnimatePolicy.ToPois(CAMERA_PADDING, maxZoom = Double.MAX_VALUE, includeMyLocation = false)
        const val SEARCH_ZOOM = 16.0
        const val PADDING = 24
        val NETWORK_COLOR = Color.parseColor("#9E9E9E")
        val TRIP_COLOR = Color.parseColor("#6A1B9A")
        val ROUTE_COLOR = Color.parseColor("#1E6FB8")
    }
}
