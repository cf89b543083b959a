/*
 * A comparable duration held as seconds in a double. It can be built from a kotlin.time Duration,
 * and it is ordered by its number of seconds.
 */
package pl.norririo.library.units.duration

import kotlin.time.DurationUnit

/**
 * A multiplatform duration; value is in seconds.
 */
data class Duration(internal val value: Double) : Comparable<Duration> {

    val inSeconds: Double get() = value
    val inMinutes: Double get() = value / 60.0

    override operator fun compareTo(other: Duration) = this.value.compareTo(other.value)
}

/**
 * Fractional seconds are kept, so 1500 milliseconds becomes 1.5.
 */
fun kotlin.time.Duration.toMultiplatformDuration(): Duration = Duration(this.toDouble(DurationUnit.SECONDS))
