/*
 * Reads stop times, day periods and stop positions from the public-transport database and turns
 * them into the BusRouter's trips, calendar and walk links. Each timetable row is expanded into
 * its course times, and the n-th course at every stop of one direction on one day type becomes one
 * trip. Walks link each pair of distinct stops with known positions that lie within walking
 * distance.
 */
package pl.norririo.framework.dormeren_public_transport_framework.routing.init

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable.TimetableCreator
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusTime
import pl.norririo.framework.dormeren_public_transport_framework.routing.BusRouter
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import kotlin.math.ceil

/** Reads the network from the public-transport database and builds a [BusRouter] of it. */
internal object BusRouterCreator {

    /** Stops nearer to each other than this are linked by a walk. */
    private const val WALK_DISTANCE_METERS = 400.0
    /**
     * Walking speed: 400 m takes 5 minutes.
     */
    private const val WALK_METERS_PER_MINUTE = 80.0

    private class StopTimes(val directionId: Int, val busDayId: Int, val stopId: Int, val busTime: BusTime)

    suspend fun create(databaseManager: AbstractDatabaseManager): BusRouter {
        /**
         * Rows are ordered by direction, day type and then stop order, so each group below lists
         * its stops in riding order.
         */
        val stopTimes = databaseManager.query(
            RawSql(
                "SELECT bus_direction_stop.bus_direction_id, bus_time.bus_day_id, bus_direction_stop.bus_stop_id, " +
                    "bus_time.id, bus_time.hour, bus_time.minute, bus_time.next_courses " +
                    "FROM bus_time JOIN bus_direction_stop ON bus_direction_stop.id = bus_time.bus_direction_stop_id " +
                    "ORDER BY bus_direction_stop.bus_direction_id, bus_time.bus_day_id, bus_direction_stop.stop_order"
            )
        ) {
            // Columns are read by their position in the SELECT; a null next_courses becomes empty.
            StopTimes(
                it.getInt(0), it.getInt(1), it.getInt(2),
                BusTime(id = it.getInt(3), hour = it.getInt(4), minute = it.getInt(5), nextCourses = it.getString(6).orEmpty())
            )
        }
        val trips = stopTimes.groupBy { it.directionId to it.busDayId }.flatMap { (key, stops) ->
            // The n-th course at each stop of a direction is the n-th vehicle.
            val courses = stops.map { TimetableCreator(it.busTime).calculateTimes() }
            // Stops with more courses than the fewest lose the extra ones: counts of 10, 12 and 11
            // give 10 trips. groupBy yields no empty group, so minOf always has values.
            val count = courses.minOf { it.size }
            (0 until count).map { index ->
                BusRouter.Trip(key.first, key.second, stops.map { it.stopId }, courses.map { it[index] })
            }
        }
        val dayPeriods = databaseManager.query(
            RawSql("SELECT bus_day_id, month_start, day_start, month_finish, day_finish, day_mask FROM bus_day_period")
        ) {
            BusRouter.DayPeriod(it.getInt(0), it.getInt(1), it.getInt(2), it.getInt(3), it.getInt(4), it.getString(5).orEmpty())
        }
        /**
         * Stops at exactly 0,0 are treated as having no position and get no walks.
         */
        val stops = databaseManager.query(RawSql("SELECT id, latitude, longitude FROM bus_stop")) {
            it.getInt(0) to LatLng.create(it.getDouble(1), it.getDouble(2))
        }.filter { (_, position) -> position.latitude != 0.0 || position.longitude != 0.0 }
        /**
         * Every pair is checked from both ends, so each walk is stored at both of its stops.
         */
        val walks = stops.associate { (id, position) ->
            id to stops.filter { it.first != id }.mapNotNull { (otherId, otherPosition) ->
                val meters = position.distanceToPoint(otherPosition).inMeters
                if (meters <= WALK_DISTANCE_METERS) {
                    // Minutes are rounded up, with at least one: 300 m gives ceil(3.75) = 4, and
                    // 20 m gives 1.
                    BusRouter.Walk(otherId, maxOf(1, ceil(meters / WALK_METERS_PER_MINUTE).toInt()))
                } else null
            }
        }
        return BusRouter(trips, dayPeriods, walks)
    }
}
