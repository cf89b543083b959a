package routing.core.type

/**
 * How a route is travelled; the trail network tells for each segment which types may use it.
 * [speedMetersPerSecond] gives a route's time from its length.
 */
enum class RouteType(val speedMetersPerSecond: Double) {
    FOOT(1.4),
    BIKE(4.2);

    companion object
}
