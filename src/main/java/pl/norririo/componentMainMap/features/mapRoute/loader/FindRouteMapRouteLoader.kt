/*
 * Finds a route between two points over the trail network with TrailNetworkRouteFinder and turns
 * the finder's answer into a MapRouteResult. The start is resolved before the network is fetched,
 * so a missing user location is reported even when no network is loaded either.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.route.TrailNetworkRouteFinder
import routing.core.type.RouteType

/**
 * A route found over the trail network for [routeType], from the specification's start (the
 * user's position when it has none) to its end.
 */
class FindRouteMapRouteLoader(
    private val routeType: RouteType,
    private val findRouteSpecification: FindRouteSpecification,
    private val saveTripsFeatureEnabled: Boolean
) : MapRouteLoader() {

    override suspend fun load(sources: MapRouteSources): MapRouteResult {
        // The start is taken from the specification first, then from sources.userLocation, and
        // fails only when both are null.
        val start = findRouteSpecification.start?.let { LatLng.create(it.latitude, it.longitude) }
            ?: sources.userLocation
            ?: return MapRouteResult.Failed(MapRouteResult.Reason.NO_USER_LOCATION)
        val end = LatLng.create(findRouteSpecification.end.latitude, findRouteSpecification.end.longitude)
        val network = sources.trailNetworkProvider.get()
            ?: return MapRouteResult.Failed(MapRouteResult.Reason.NO_NETWORK)

        // A found route has no places and no trip, so the map shows no trip panel for it; it is
        // named after the specification's endName.
        return when (val result = TrailNetworkRouteFinder(network).find(start, end, routeType)) {
            is TrailNetworkRouteFinder.Result.Found -> MapRouteResult.Loaded(
                MapRoute(
                    name = findRouteSpecification.endName,
                    points = result.points,
                    pois = emptyList(),
                    length = result.length,
                    duration = result.duration
                )
            )
            // Each failure of the finder maps onto the MapRouteResult reason of the same meaning.
            TrailNetworkRouteFinder.Result.StartOffNetwork -> MapRouteResult.Failed(MapRouteResult.Reason.START_OFF_NETWORK)
            TrailNetworkRouteFinder.Result.TargetOffNetwork -> MapRouteResult.Failed(MapRouteResult.Reason.TARGET_OFF_NETWORK)
            TrailNetworkRouteFinder.Result.Unreachable -> MapRouteResult.Failed(MapRouteResult.Reason.UNREACHABLE)
        }
    }
}
