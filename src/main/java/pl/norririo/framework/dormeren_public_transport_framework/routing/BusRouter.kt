package pl.norririo.framework.dormeren_public_transport_framework.routing

import pl.norririo.framework.dormeren_public_transport_framework.entities.BusCourse
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRouteNode
import java.util.Calendar
import java.util.Date

/**
 * Finds routes on the network of the public-transport database: an earliest-arrival search over
 * the courses of the timetable (connection scan), from the start stop at the routing time, with
 * changes at a stop and short walks between near stops.
 *
 * Times are minutes from the start of the search day; the courses of the day before and of the
 * two days after take part too, moved by a day each, so a late search finds the next morning's
 * courses and a course after midnight counts on its own day.
 */
class BusRouter internal constructor(
    private val trips: List<Trip>,
    private val dayPeriods: List<DayPeriod>,
    private val walks: Map<Int, List<Walk>>
) {

    /** A course of a direction on a day type: its time at each stop it calls at, in order. */
    internal class Trip(val directionId: Int, val busDayId: Int, val stopIds: List<Int>, val courses: List<BusCourse>)

    /** The days of the year and of the week ("1111100", Monday first) a day type runs on. */
    internal class DayPeriod(
        val busDayId: Int,
        val monthStart: Int,
        val dayStart: Int,
        val monthFinish: Int,
        val dayFinish: Int,
        val dayMask: String
    )

    internal class Walk(val toStopId: Int, val minutes: Int)

    private class Connection(val trip: Int, val from: Int, val to: Int, val departure: BusCourse, val arrival: BusCourse)

    private sealed class Arrival {
        class Ride(val board: Connection, val alight: Connection, val directionId: Int) : Arrival()
        class OnFoot(val from: Int, val to: Int, val departure: Int, val arrival: Int) : Arrival()
    }

    /**
     * The routes from [firstStopId] to [lastStopId], the first leaving at [routingTime] (millis) or
     * later, on the timetable of the day of [searchDate].
     */
    fun findRoutes(firstStopId: Int, lastStopId: Int, routingTime: Long, searchDate: Date): BusRouteManager {
        val searchDay = Calendar.getInstance().apply {
            time = searchDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startMinute = ((routingTime - searchDay.timeInMillis) / 60_000).toInt()
        return BusRouteManager(this, firstStopId, lastStopId, startMinute, searchDay).apply { fetchMoreRoutes() }
    }

    /** The connections of the courses that run around [searchDay], by departure. */
    private fun connections(searchDay: Calendar): List<Connection> {
        val result = mutableListOf<Connection>()
        for (dayOffset in -1..2) {
            val day = (searchDay.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, dayOffset) }
            val busDays = dayPeriods.filter { it.runsOn(day) }.map { it.busDayId }.toSet()
            val shift = dayOffset * MINUTES_OF_DAY
            trips.forEachIndexed { index, trip ->
                if (trip.busDayId !in busDays) return@forEachIndexed
                val key = index * 4 + dayOffset + 1
                for (i in 0 until trip.stopIds.size - 1) {
                    result += Connection(
                        key,
                        trip.stopIds[i],
                        trip.stopIds[i + 1],
                        trip.courses[i].shifted(shift),
                        trip.courses[i + 1].shifted(shift)
                    )
                }
            }
        }
        return result.sortedWith(compareBy({ it.departure.minutesOfDay }, { it.arrival.minutesOfDay }))
    }

    private val connectionsOfDay = mutableMapOf<Long, List<Connection>>()

    /**
     * The earliest-arriving route that leaves at [startMinute] or later; null when there is none.
     * A course is boarded at the stop of it reached with the fewest legs.
     */
    internal fun search(firstStopId: Int, lastStopId: Int, startMinute: Int, searchDay: Calendar): BusRoute? {
        if (firstStopId == lastStopId) return null
        val connections = synchronized(connectionsOfDay) {
            connectionsOfDay.getOrPut(searchDay.timeInMillis) { connections(searchDay) }
        }
        val arrivals = mutableMapOf<Int, Int>()
        val reachedBy = mutableMapOf<Int, Arrival>()
        val boarded = mutableMapOf<Int, Connection>()
        val legs = mutableMapOf<Int, Int>()
        fun arrivalAt(stopId: Int) = arrivals[stopId] ?: Int.MAX_VALUE
        fun legsTo(stopId: Int) = legs[stopId] ?: 0
        fun walkFrom(stopId: Int, time: Int) {
            walks[stopId].orEmpty().forEach { walk ->
                if (time + walk.minutes < arrivalAt(walk.toStopId)) {
                    arrivals[walk.toStopId] = time + walk.minutes
                    reachedBy[walk.toStopId] = Arrival.OnFoot(stopId, walk.toStopId, time, time + walk.minutes)
                    legs[walk.toStopId] = legsTo(stopId) + 1
                }
            }
        }
        arrivals[firstStopId] = startMinute
        walkFrom(firstStopId, startMinute)
        for (connection in connections) {
            val departure = connection.departure.minutesOfDay
            if (departure < startMinute) continue
            if (departure >= arrivalAt(lastStopId)) break
            val canBoard = arrivalAt(connection.from) <= departure && connection.from != lastStopId
            val board = boarded[connection.trip]?.takeUnless { canBoard && legsTo(connection.from) < legsTo(it.from) }
                ?: connection.takeIf { canBoard }
                ?: continue
            boarded[connection.trip] = board
            val arrival = connection.arrival.minutesOfDay
            if (arrival < arrivalAt(connection.to)) {
                arrivals[connection.to] = arrival
                reachedBy[connection.to] = Arrival.Ride(board, connection, trips[connection.trip / 4].directionId)
                legs[connection.to] = legsTo(board.from) + 1
                walkFrom(connection.to, arrival)
            }
        }
        if (lastStopId !in reachedBy) return null
        val nodes = mutableListOf<BusRouteNode>()
        var stopId = lastStopId
        while (stopId != firstStopId) {
            stopId = when (val step = reachedBy.getValue(stopId)) {
                is Arrival.Ride -> {
                    nodes += BusRouteNode(step.board.from, step.alight.to, step.directionId, step.board.departure, step.alight.arrival)
                    step.board.from
                }
                is Arrival.OnFoot -> {
                    nodes += BusRouteNode(step.from, step.to, BusRouteNode.WALK, BusCourse(step.departure, ""), BusCourse(step.arrival, ""))
                    step.from
                }
            }
        }
        nodes.reverse()
        // A walk to the first ride leaves just in time for it.
        val first = nodes.first()
        if (first.isWalk() && nodes.size > 1) {
            val leave = nodes[1].course.minutesOfDay - first.timeRide
            nodes[0] = BusRouteNode(first.firstStopId, first.lastStopId, BusRouteNode.WALK, BusCourse(leave, ""), BusCourse(leave + first.timeRide, ""))
        }
        return BusRoute(nodes, searchDay)
    }

    private fun BusCourse.shifted(minutes: Int) = if (minutes == 0) this else BusCourse(minutesOfDay + minutes, suffix)

    private fun DayPeriod.runsOn(day: Calendar): Boolean {
        val weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val date = (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH)
        val start = monthStart * 100 + dayStart
        val finish = monthFinish * 100 + dayFinish
        val inPeriod = if (start <= finish) date in start..finish else date >= start || date <= finish
        return inPeriod && dayMask.getOrNull(weekDay) == '1'
    }

    companion object {
        private const val MINUTES_OF_DAY = 24 * 60
    }
}
