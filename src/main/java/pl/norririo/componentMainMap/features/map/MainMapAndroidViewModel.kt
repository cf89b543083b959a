package pl.norririo.componentMainMap.features.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchSource
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.toMapPoi
import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteSources
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.dormeren.guideModel.trip.list.TripModifierHandler
import pl.norririo.dormeren.mapServices.locationFinder.OsmRepository
import pl.norririo.dormeren.mapServices.locationFinder.Province
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import routing.core.type.RouteType

/**
 * The main map's data: the places (and events) of the guide database as markers, narrowed by the
 * place filter, the trips' lines, narrowed by the trip filter, the trail network, a route loaded
 * or found over the network, and the address search.
 */
class MainMapAndroidViewModel(
    private val placeRepository: PlaceRepository,
    private val tripRepository: TripRepository,
    private val trailNetworkProvider: TrailNetworkProvider,
    osmRepository: OsmRepository,
    province: Province,
    private val additionalPoiRepository: AdditionalPoiRepository
) : ViewModel() {

    private val addressSearch = OsmSearchSource(osmRepository, province)

    private val mutableViewState = MutableStateFlow(MainMapViewState())
    val viewState: StateFlow<MainMapViewState> = mutableViewState

    /** The modifiers of the places shown; the place filter starts from them. */
    var currentPlaceModifiers: List<ItemModifier> = emptyList()
        private set

    /** The modifiers of the trips whose lines are shown; the trip filter starts from them. */
    var currentTripModifiers: List<ItemModifier> = emptyList()
        private set

    private var userLocation: LatLng? = null

    /** A place to find a route to once the user's position is known. */
    private var pendingNavigation: MapPoi? = null

    /** A route to load again once the user's position is known. */
    private var pendingLoader: MapRouteLoader? = null

    /** An address to find the route to once the user's position is known. */
    private var pendingFind: (() -> Unit)? = null

    /**
     * What [policy] asks for: its places and events as markers, its trips as lines, and the
     * network. With [openNavigation] a route is found to the one place shown.
     */
    fun loadPolicy(policy: CumulativeMapPolicy, openNavigation: Boolean) = viewModelScope.launch {
        mutableViewState.update { it.copy(animatePolicy = policy.animatePolicy) }
        loadNetwork()
        val places = policy.loadPolicies.filterIsInstance<CumulativeMapLoadPolicy.Places>()
        currentPlaceModifiers = places.flatMap { it.modifiers }
        val pois = places.flatMap { loadItems(it.modifiers, PLACES) { place() } } +
            policy.loadPolicies.filterIsInstance<CumulativeMapLoadPolicy.Events>().flatMap { loadItems(it.modifiers, EVENTS) { event() } } +
            additionalPoiRepository.getPois().mapIndexed { index, item -> item.toMapPoi(MapPoi.Id(ADDITIONAL, index), null, ADDITIONAL) }
        mutableViewState.update { it.copy(pois = pois) }
        val tripPolicies = policy.loadPolicies.filterIsInstance<CumulativeMapLoadPolicy.Trip>()
        if (tripPolicies.isNotEmpty()) {
            currentTripModifiers = tripPolicies.flatMap { it.modifiers }
            val lines = tripPolicies.flatMap { tripLines(it.modifiers) }
            mutableViewState.update { it.copy(tripLines = lines) }
        }
        if (openNavigation) {
            pendingNavigation = pois.singleOrNull()
            navigateIfPending()
        }
    }

    /** Only the places that [modifiers] select; with [animateToPois] the camera fits them again. */
    fun reloadPois(modifiers: List<ItemModifier>, animateToPois: Boolean) = viewModelScope.launch {
        currentPlaceModifiers = modifiers
        val pois = loadItems(modifiers, PLACES) { place() }
        mutableViewState.update {
            it.copy(pois = pois, animatePolicy = if (animateToPois) it.animatePolicy else CumulativeMapAnimatePolicy.None)
        }
    }

    /** Only the lines of the trips that [modifiers] select. */
    fun reloadSegments(modifiers: List<ItemModifier>) = viewModelScope.launch { loadSegments(modifiers) }

    private suspend fun loadSegments(modifiers: List<ItemModifier>) {
        currentTripModifiers = modifiers
        val lines = tripLines(modifiers)
        mutableViewState.update { it.copy(tripLines = lines) }
    }

    private suspend fun tripLines(modifiers: List<ItemModifier>): List<TripLine> {
        // The database cannot apply the length and time ranges; the handler applies them to the trips loaded.
        val trips = TripModifierHandler().handle(
            modifiers,
            tripRepository.getTrips(selectItems(modifiers, { withTripAttributes() }) { trip() }).map(::AppTrip)
        )
        val segments = DormerenDatabaseManager.query(
            RawSql("SELECT trip_id, points FROM trip_segment ORDER BY trip_id, ordinary")
        ) { cursor -> cursor.getInt(0) to cursor.getString(1) }
            .groupBy({ it.first }, { Serialization.commonJson.decodeFromString(POINTS, it.second) })
        return trips.mapNotNull { trip ->
            segments[trip.id.rawValue]?.let { line -> TripLine(trip, line.flatten().map { LatLng.create(it[0], it[1]) }) }
        }
    }

    private suspend fun loadItems(
        modifiers: List<ItemModifier>,
        group: String,
        type: ItemSqlBuilder.TypeFilter.(String) -> FilterOption
    ): List<MapPoi> = placeRepository.getPlaces(selectItems(modifiers, type = type)).mapNotNull { it.toMapPoi(group) }

    /** The query of the items of [type] that [modifiers] select. */
    private suspend fun selectItems(
        modifiers: List<ItemModifier>,
        columns: ItemSqlBuilder.() -> ItemSqlBuilder = { this },
        type: ItemSqlBuilder.TypeFilter.(String) -> FilterOption
    ): RawSql {
        var sql: RawSql? = null
        SqlItemModifierHandler({ ItemSqlBuilder().withSimple().columns().filterByType(type) }) { built ->
            sql = built
            Job().apply { complete() }
        }.handle(modifiers)
        return sql!!
    }

    /**
     * The route of [loader] with its places as the markers, the camera moving to it as
     * [animatePolicy] says. A loader that needs the user's position is run again once the position
     * is known.
     */
    fun loadRoute(loader: MapRouteLoader, animatePolicy: CumulativeMapAnimatePolicy = viewState.value.animatePolicy) = viewModelScope.launch {
        mutableViewState.update { it.copy(animatePolicy = animatePolicy) }
        loadNetwork()
        when (val result = loader.load(MapRouteSources(placeRepository, tripRepository, trailNetworkProvider, userLocation))) {
            is MapRouteResult.Loaded -> mutableViewState.update {
                it.copy(route = result.route, routeFailure = null, pois = result.route.pois)
            }
            is MapRouteResult.Failed -> {
                if (result.reason == MapRouteResult.Reason.NO_USER_LOCATION) pendingLoader = loader
                mutableViewState.update { it.copy(route = null, routeFailure = result.reason) }
            }
        }
    }

    /** A route over the network from the user's position to [target]. */
    fun findRoute(target: LatLng, name: String, routeType: RouteType = RouteType.FOOT) {
        val specification = FindRouteSpecification(
            start = null,
            end = FindRouteSpecification.Point(target.latitude, target.longitude),
            endName = name
        )
        val loader = FindRouteMapRouteLoader(routeType, specification, saveTripsFeatureEnabled = false)
        viewModelScope.launch {
            when (val result = loader.load(MapRouteSources(placeRepository, tripRepository, trailNetworkProvider, userLocation))) {
                is MapRouteResult.Loaded -> mutableViewState.update { it.copy(route = result.route, routeFailure = null) }
                is MapRouteResult.Failed -> {
                    if (result.reason == MapRouteResult.Reason.NO_USER_LOCATION) pendingFind = { findRoute(target, name, routeType) }
                    mutableViewState.update { it.copy(route = null, routeFailure = result.reason) }
                }
            }
        }
    }

    fun onUserLocation(location: LatLng) {
        userLocation = location
        pendingLoader?.let { loader ->
            pendingLoader = null
            loadRoute(loader)
        }
        pendingFind?.let { find ->
            pendingFind = null
            find()
        }
        navigateIfPending()
    }

    fun search(query: String) = viewModelScope.launch {
        val results = runCatching { addressSearch.query(query, NumberLimit.of(SEARCH_RESULTS)) }.getOrDefault(emptyList())
            .filterIsInstance<OsmSearchResult>()
            .map { it.result }
        mutableViewState.update { it.copy(searchResults = results) }
    }

    fun clearSearch() {
        mutableViewState.update { it.copy(searchResults = emptyList()) }
    }

    private suspend fun loadNetwork() {
        if (viewState.value.network == null) {
            val network = trailNetworkProvider.get()
            mutableViewState.update { it.copy(network = network) }
        }
    }

    private fun navigateIfPending() {
        val target = pendingNavigation ?: return
        if (userLocation == null) return
        pendingNavigation = null
        findRoute(target.position, target.name)
    }

    internal companion object {
        const val PLACES = "places"
        const val EVENTS = "events"
        const val ADDITIONAL = "additional"
        const val SEARCH_RESULTS = 10
        val POINTS = ListSerializer(ListSerializer(Double.serializer()))
    }
}
