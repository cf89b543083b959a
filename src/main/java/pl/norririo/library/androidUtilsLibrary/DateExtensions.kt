/*
 * Converts between Date and the servers' "yyyy-MM-dd HH:mm:ss" text and checks which day a
 * Calendar falls on, relative to now.
 */
package pl.norririo.library.androidUtilsLibrary

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The date format of the servers' date strings.
 */
private fun defaultDateFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

/**
 * Parses a server date string ("2024-05-17 14:30:00"); throws ParseException for another form.
 */
fun String.toDefaultDate(): Date = defaultDateFormat().parse(this)!!

/**
 * The default formatter is created on each call, so callers never share one SimpleDateFormat,
 * which is not thread-safe.
 */
fun Date.toDefaultString(format: SimpleDateFormat = defaultDateFormat()): String = format.format(this)

/**
 * The day as "17.05.2024".
 */
fun Calendar.getFormattedDate(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(time)

fun Calendar.isToday(): Boolean = isSameDay(Calendar.getInstance())

/**
 * Adding one day of the year rolls into the next year, so on 31 December the reference day is 1
 * January.
 */
fun Calendar.isTomorrow(): Boolean = isSameDay(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) })

fun Calendar.isYesterday(): Boolean = isSameDay(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) })

/**
 * Only year and day of year are compared, so the time of day is ignored; 23:59 and 00:01 of one
 * date count as the same day.
 */
private fun Calendar.isSameDay(other: Calendar): Boolean =
    get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
