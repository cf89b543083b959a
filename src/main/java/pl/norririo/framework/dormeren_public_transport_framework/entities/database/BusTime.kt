package pl.norririo.framework.dormeren_public_transport_framework.entities.database

/**
 * A row of `bus_time`: the first course ([hour], [minute]) of a stop in a direction on the day
 * type [dayName], and the run-length encoded minutes to each next course.
 */
class BusTime(
    var id: Int = 0,
    var dayName: String = "",
    var nextCourses: String = "",
    var hour: Int = 0,
    var minute: Int = 0
)
