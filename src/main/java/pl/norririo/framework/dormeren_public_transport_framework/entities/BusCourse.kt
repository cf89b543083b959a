package pl.norririo.framework.dormeren_public_transport_framework.entities

/**
 * A course of a timetable: its time in minutes from the start of the timetable's day (past 24:00
 * for courses after midnight) and its footnote mark.
 */
class BusCourse(val minutesOfDay: Int, val suffix: String) {

    val hour: Int
        get() = minutesOfDay / 60

    val formattedHour: String
        get() = hour.toString()

    val formattedMinute: String
        get() = String.format("%02d", minutesOfDay % 60) + suffix

    /** "H:mm" on the clock. */
    override fun toString(): String = "${hour % 24}:${String.format("%02d", minutesOfDay % 60)}"
}
