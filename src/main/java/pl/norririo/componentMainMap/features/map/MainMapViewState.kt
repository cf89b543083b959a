package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRouteResult
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.dormeren.mapServices.locationFinder.OsmPlace
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.TrailNetwork

/**
 * What the main map shows: how the camera moves to the markers, the markers, the trips' lines, the trail network, the route (or why it
 * failed) and the address search's results.
 */
data class MainMapViewState(
    val animatePolicy: CumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.None,
    val pois: List<MapPoi> = emptyList(),
    val tripLines: List<TripLine> = emptyList(),
    val network: TrailNetwork? = null,
    val route: MapRoute? = null,
    val routeFailure: MapRouteResult.Reason? = null,
    val searchResults: List<OsmPlace> = emptyList()
)

/** The line of one trip the map shows, with the trip (a tap on the line lists it in a cloud). */
class TripLine(val trip: AppTrip, val points: List<LatLng>)
