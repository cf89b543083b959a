package pl.norririo.framework.dormeren_public_transport_framework.entities

/**
 * A leg of a route: a ride in the direction [directionId] from [firstStopId] at [course] to
 * [lastStopId] at [arriveCourse], or a walk between the two stops ([directionId] 0).
 */
class BusRouteNode(
    val firstStopId: Int,
    val lastStopId: Int,
    val directionId: Int,
    val course: BusCourse,
    val arriveCourse: BusCourse
) {

    /** Minutes from the departure to the arrival. */
    val timeRide: Int
        get() = arriveCourse.minutesOfDay - course.minutesOfDay

    fun isWalk(): Boolean = directionId == WALK

    companion object {
        const val WALK = 0
    }
}
