package pl.norririo.framework.dormeren_public_transport_framework.entities

import java.util.Calendar
import java.util.Date

/**
 * A found route: its legs in order. The courses count minutes from the start of [searchDay], the
 * day the search was made for.
 */
class BusRoute(
    val nodes: List<BusRouteNode>,
    private val searchDay: Calendar
) {

    val departureTime: String
        get() = nodes.first().course.toString()

    val arriveTime: String
        get() = nodes.last().arriveCourse.toString()

    /** Minutes from the departure to the arrival. */
    val duration: Int
        get() = nodes.last().arriveCourse.minutesOfDay - nodes.first().course.minutesOfDay

    /** The moment of the departure. */
    fun startDate(): Date? = (searchDay.clone() as Calendar).apply {
        add(Calendar.MINUTE, nodes.first().course.minutesOfDay)
    }.time
}
