package pl.norririo.componentMainMap.features.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.toMapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteSources
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.dormeren.mapServices.locationFinder.OsmRepository
import pl.norririo.dormeren.mapServices.locationFinder.Province
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import routing.core.type.RouteType

/**
 * The main map's data: the places of the guide database as markers (narrowed to categories by the
 * place filter), the trips' lines, the trail network, a route loaded or found over the network,
 * and the address search.
 */
class MainMapAndroidViewModel(
    private val placeRepository: PlaceRepository,
    private val tripRepository: TripRepository,
    private val trailNetworkProvider: TrailNetworkProvider,
    private val osmRepository: OsmRepository,
    private val province: Province
) : ViewModel() {

    private val mutableViewState = MutableStateFlow(MainMapViewState())
    val viewState: StateFlow<MainMapViewState> = mutableViewState

    /** The categories the place filter keeps; null keeps every place. */
    var currentPlaceCategories: List<Int>? = null
        private set

    private var userLocation: LatLng? = null

    /** A place to find a route to once the user's position is known. */
    private var pendingNavigation: MapPoi? = null

    /** A route to load again once the user's position is known. */
    private var pendingLoader: MapRouteLoader? = null

    /** The whole map: places, trips and the network; with [navigateToPlace] a route to that place. */
    fun loadMap(navigateToPlace: Boolean = false) = viewModelScope.launch {
        loadNetwork()
        loadPois(currentPlaceCategories)
        val lines = DormerenDatabaseManager.query(
            RawSql("SELECT trip_id, points FROM trip_segment ORDER BY trip_id, ordinary")
        ) { cursor -> cursor.getInt(0) to cursor.getString(1) }
            .groupBy({ it.first }, { Serialization.commonJson.decodeFromString(POINTS, it.second) })
            .values
            .map { segments -> segments.flatten().map { LatLng.create(it[0], it[1]) } }
        mutableViewState.update { it.copy(tripLines = lines) }
        if (navigateToPlace) {
            pendingNavigation = viewState.value.pois.singleOrNull()
            navigateIfPending()
        }
    }

    /** Only the places of the guide of [categoryIds] (every place when null). */
    fun reloadPois(categoryIds: List<Int>?) = viewModelScope.launch { loadPois(categoryIds) }

    private suspend fun loadPois(categoryIds: List<Int>?) {
        currentPlaceCategories = categoryIds
        val sql = ItemSqlBuilder().withSimple().filterByType { place() }
            .let { builder -> categoryIds?.let(builder::filterByCategoryIds) ?: builder }
            .buildSql()
        val pois = placeRepository.getPlaces(sql).mapNotNull { it.toMapPoi(PLACES) }
        mutableViewState.update { it.copy(pois = pois) }
    }

    /**
     * The route of [loader] with its places as the markers. A loader that needs the user's
     * position is run again once the position is known.
     */
    fun loadRoute(loader: MapRouteLoader) = viewModelScope.launch {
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
                is MapRouteResult.Failed -> mutableViewState.update { it.copy(route = null, routeFailure = result.reason) }
            }
        }
    }

    fun onUserLocation(location: LatLng) {
        userLocation = location
        pendingLoader?.let { loader ->
            pendingLoader = null
            loadRoute(loader)
        }
        navigateIfPending()
    }

    fun search(query: String) = viewModelScope.launch {
        val results = runCatching { osmRepository.query(query, userLocation, province) }.getOrDefault(emptyList())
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

    private companion object {
        const val PLACES = "places"
        val POINTS = ListSerializer(ListSerializer(Double.serializer()))
    }
}
