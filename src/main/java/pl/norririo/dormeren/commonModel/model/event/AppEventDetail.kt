/*
 * Pairs an event with its loaded details and exposes the detail fields, the position, and start
 * and end times formatted according to whether the event stays within one calendar day.
 */
package pl.norririo.dormeren.commonModel.model.event

import pl.norririo.dormeren.guideCommon.item.detail.ItemDetails
import pl.norririo.library.latLngAlt.LatLngAlt
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** An event with everything its detail screen shows. */
data class AppEventDetail(val event: AppEvent, private val details: ItemDetails) {
    val description get() = details.description
    val params get() = details.params
    val inCategories get() = details.inCategories
    val multimedia get() = details.multimedia
    val titledAudio get() = details.titledAudio
    val numbers get() = details.numbers
    val email get() = details.email
    val www get() = details.www
    val hasPosition get() = event.event.position != null

    /** Read only when [hasPosition]. */
    val position: LatLngAlt get() = event.event.position!!

    val isEventWithoutEnd: Boolean
        get() = event.event.dateEnd == null

    /** The event starts and ends on the same day (or has no end). */
    val isOneDayEvent: Boolean
        get() {
            val end = event.event.dateEnd ?: return true
            val startDay = Calendar.getInstance().apply { time = event.startDate }
            val endDay = Calendar.getInstance().apply { time = end }
            // Year and day of year are compared in the device's default time zone; the day alone
            // would match the same date in different years. A start at 23:30 and an end at 00:15
            // the next day gives different days, so this is false.
            return startDay.get(Calendar.YEAR) == endDay.get(Calendar.YEAR) &&
                startDay.get(Calendar.DAY_OF_YEAR) == endDay.get(Calendar.DAY_OF_YEAR)
        }

    fun createStartTimeString(): String = format(event.startDate)

    /**
     * Empty when the event has no end.
     */
    fun createEndTimeString(): String = event.event.dateEnd?.let { format(it) }.orEmpty()

    /**
     * Start and end share one pattern: time only, such as 18:30, for a one-day event, and
     * otherwise date and time, so a multi-day event shows full dates on both.
     */
    private fun format(date: java.util.Date): String =
        SimpleDateFormat(if (isOneDayEvent) "HH:mm" else "dd.MM.yyyy HH:mm", Locale.getDefault()).format(date)
}
