/*
 * Turns calendar dates into labels such as today, tomorrow or yesterday, and holds a shared
 * hour:minute format.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.library.androidUtilsLibrary.getFormattedDate
import pl.norririo.library.androidUtilsLibrary.isToday
import pl.norririo.library.androidUtilsLibrary.isTomorrow
import pl.norririo.library.androidUtilsLibrary.isYesterday

object DateFormatter {
    /**
     * "H:mm" is a 24-hour pattern with an unpadded hour, for example 7:05 or 19:05.
     */
    val searchDateFormat = SimpleDateFormat("H:mm")

    fun prepareDay(
        context: Context,
        calendar: Calendar,
    ): String {
        // The checks run in order and the first match wins; any other date falls back to
        // getFormattedDate.
        return when {
            calendar.isToday() -> {
                context.getString(R.string.today)
            }
            calendar.isTomorrow() -> {
                context.getString(R.string.tomorrow)
            }
            calendar.isYesterday() -> {
                context.getString(R.string.yesterday)
            }
            else -> {
                calendar.getFormattedDate()
            }
        }
    }
}
