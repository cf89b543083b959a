/*
 * Two minute-text extensions, one for kotlin.time Duration and one for the library Duration. Both
 * pass a minute count to DurationDecimalFormat and append " min".
 */
package pl.norririo.library.units.duration.extensions

import kotlin.time.DurationUnit
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.format.DurationDecimalFormat

/**
 * Whole minutes, e.g. "25 min".
 */
fun kotlin.time.Duration.toStringMinute(): String =
    DurationDecimalFormat().format(this.toDouble(DurationUnit.MINUTES)) + " min"

/**
 * inMinutes is the seconds divided by 60, so 90 seconds passes 1.5 to the format.
 */
fun Duration.toStringMinute(): String =
    DurationDecimalFormat().format(this.inMinutes) + " min"
