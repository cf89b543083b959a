/*
 * Checks how the timetable builder expands a run-length string of minute gaps into departure
 * times. It also checks how those times are grouped by hour, with footnote marks kept on the
 * courses they belong to.
 */
package pl.dormeren.bialapodlaska.publicTransport

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable.TimetableCreator
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusTime

/** `next_courses` of `bus_time`: run-length encoded minutes from each course to the next, with footnote marks. */
class NextCoursesDecodingTest {

    @Test
    fun `the courses add up the minutes from the first one and keep their marks across midnight`() {
        // Starting at 23:40, "0" adds nothing, "2*15" adds 15 twice and "30b" adds 30 with mark b.
        // That gives 23:40, 23:55, 0:10 and 0:40.
        val busTime = BusTime(dayName = "Dni robocze", nextCourses = "0,2*15,30b", hour = 23, minute = 40)

        assertEquals(listOf("23:40", "23:55", "0:10", "0:40"), TimetableCreator(busTime).calculateTimes().map { it.toString() })
        // The hour rows keep the order of the courses, not of the clock, so the rows after
        // midnight follow 23. The mark shows only on 0:40.
        assertEquals(
            listOf("23" to "40 55", "0" to "10 40b"),
            TimetableCreator(busTime).prepareTimetableData().map { it.hour to it.minuteList }
        )
    }
}
