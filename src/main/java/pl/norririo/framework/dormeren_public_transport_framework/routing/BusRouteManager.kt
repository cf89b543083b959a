package pl.norririo.framework.dormeren_public_transport_framework.routing

import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import java.util.Calendar

/**
 * The routes of one search, found one at a time: each next route leaves later and arrives later
 * than the one before. Of the routes that arrive at the same time the one that leaves last is kept.
 */
class BusRouteManager internal constructor(
    private val router: BusRouter,
    private val firstStopId: Int,
    private val lastStopId: Int,
    private var nextDeparture: Int,
    private val searchDay: Calendar
) {

    private val foundRoutes = mutableListOf<BusRoute>()
    private var more = true

    val routes: List<BusRoute>
        get() = foundRoutes.toList()

    fun hasMoreRoutes(): Boolean = more

    /** Adds the next route to [routes]; when there is none, [hasMoreRoutes] turns false. */
    fun fetchMoreRoutes() {
        if (!more) return
        var route = router.search(firstStopId, lastStopId, nextDeparture, searchDay)
        if (route == null) {
            more = false
            return
        }
        while (route!!.nodes.any { !it.isWalk() }) {
            val later = router.search(firstStopId, lastStopId, route.departureMinute + 1, searchDay)
            if (later == null || later.arrivalMinute != route.arrivalMinute) break
            route = later
        }
        foundRoutes += route
        nextDeparture = route.departureMinute + 1
        // A walk alone is the same at any time.
        if (route.nodes.all { it.isWalk() }) more = false
    }

    private val BusRoute.departureMinute: Int
        get() = nodes.first().course.minutesOfDay

    private val BusRoute.arrivalMinute: Int
        get() = nodes.last().arriveCourse.minutesOfDay
}
