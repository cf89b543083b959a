package pl.norririo.dormeren.componentEvent.calendar

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** The calendar day of this moment in the device's time zone. */
fun Date.toLocalDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

/** The start of this day in the device's time zone, as the java.util date material-calendarview 1.4 works with. */
fun LocalDate.toJavaDate(): Date = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
