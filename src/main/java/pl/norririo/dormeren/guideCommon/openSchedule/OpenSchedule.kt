package pl.norririo.dormeren.guideCommon.openSchedule

import java.util.Calendar
import java.util.Date

/** The opening hours of one day of the week ([day]: 1 Monday … 7 Sunday), `HH:mm`. */
data class OpenSchedule(val day: Int, val open: String, val close: String)

/** An item's opening hours for each day it is open. */
data class OpenSchedules(val days: List<OpenSchedule>) {

    /** The hours of the weekday of [date]; null when the item is closed that day. */
    fun getFor(date: Date): OpenSchedule? {
        val calendar = Calendar.getInstance().apply { time = date }
        val day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        return days.firstOrNull { it.day == day }
    }
}
