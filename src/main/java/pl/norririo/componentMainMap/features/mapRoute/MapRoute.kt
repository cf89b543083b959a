package pl.norririo.componentMainMap.features.mapRoute

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.dormeren.guideCommon.trip.Trip
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration

/**
 * A route drawn on the map: its line, the places along it, its length and time; [trip] is the
 * guide's trip it shows, if it is one (the map shows the trip's panel then).
 */
class MapRoute(
    val name: String,
    val points: List<LatLng>,
    val pois: List<MapPoi>,
    val length: Distance,
    val duration: Duration,
    val trip: Trip? = null
)

/** What a map-route loader gives: the route, or why there is none. */
sealed class MapRouteResult {
    class Loaded(val route: MapRoute) : MapRouteResult()
    class Failed(val reason: Reason) : MapRouteResult()

    enum class Reason {
        NOT_FOUND,
        NO_NETWORK,
        NO_USER_LOCATION,
        START_OFF_NETWORK,
        TARGET_OFF_NETWORK,
        UNREACHABLE
    }
}
