/*
 * Holds a speed as one Double of meters per second, built either from a SpeedUnit scale or from a
 * distance and a duration. Reads convert back out through convertSpeedUnit, and the arithmetic
 * works on the stored value directly. Distance.inTime calls the companion's from, and
 * Distance.withSpeed reads inKilometersPerHour to go the other way.
 */
package pl.norririo.library.units.speed

import kotlin.math.roundToInt

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.speed.formatter.SpeedFormatter

data class Speed(internal val value: Double) : Comparable<Speed> {

    /**
     * Each scale is meters per second per unit, so 36 km/h stores 36 * (1/3.6) = 10.0.
     */
    constructor(value: Double, speedUnit: SpeedUnit) : this(value * speedUnit.scale)
    constructor(value: Int, speedUnit: SpeedUnit) : this(value * speedUnit.scale)
    constructor(value: Long, speedUnit: SpeedUnit) : this(value * speedUnit.scale)


    operator fun plus(other: Speed) = Speed(this.value + other.value)
    operator fun minus(other: Speed) = Speed(this.value - other.value)
    operator fun times(scale: Int) = Speed(this.value * scale)
    operator fun times(scale: Double) = Speed(this.value * scale)
    operator fun div(scale: Int) = Speed(this.value / scale)
    operator fun div(scale: Double) = Speed(this.value / scale)
    /**
     * Dividing two speeds cancels the unit and returns a plain Double ratio.
     */
    operator fun div(other: Speed) = this.value / other.value


    val isInfinite get() = this.value.isInfinite()
    val isFinite get() = isInfinite.not() && value.isNaN().not()

    override operator fun compareTo(other: Speed) = this.value.compareTo(other.value)

    /**
     * Conversion always starts from meters per second, the unit the constructors store.
     */
    fun toDouble(unit: SpeedUnit): Double {
        val storageUnit = SpeedUnit.METER_PER_SECOND
        return this.value.convertSpeedUnit(storageUnit, unit)
    }

    fun toLong(unit: SpeedUnit): Long = this.toDouble(unit).toLong()
    fun toInt(unit: SpeedUnit): Int = this.toDouble(unit).toInt()


    val inKilometersPerHour: Double get() = this.toDouble(SpeedUnit.KILOMETER_PER_HOUR)
    val inMetersPerSecond: Double get() = this.toDouble(SpeedUnit.METER_PER_SECOND)
    val inMilesPerHour: Double get() = this.toDouble(SpeedUnit.MILE_PER_HOUR)

    /**
     * The rounded variants use roundToInt, which rounds halves up and throws on NaN. The inWhole
     * functions below truncate instead, so 12.6 km/h is 13 here but 12 there.
     */
    val inRoundedKilometersPerHour: Int get() = this.toDouble(SpeedUnit.KILOMETER_PER_HOUR).roundToInt()
    val inRoundedMilesPerHour: Int get() = this.toDouble(SpeedUnit.MILE_PER_HOUR).roundToInt()
    val inRoundedMetersPerSecond: Int get() = this.toDouble(SpeedUnit.METER_PER_SECOND).roundToInt()

    fun inWholeKilometersPerHour(): Long = this.toLong(SpeedUnit.KILOMETER_PER_HOUR)
    fun inWholeMilesPerHour(): Long = this.toLong(SpeedUnit.MILE_PER_HOUR)
    fun inWholeMetersPerSecond(): Long = this.toLong(SpeedUnit.METER_PER_SECOND)

    fun factory() = SpeedFactory

    fun toStringKmPerHour() = SpeedFormatter.toKilometerPerHourString(this)
    fun toStringKmPerHourPrecision(maxPrecision: Int) = SpeedFormatter.toKilometerPerHourString(this, maxPrecision)

    fun toStringMetersPerSecond() = SpeedFormatter.toMetersPerSecondString(this)
    fun toStringMetersPerSecondPrecision(maxPrecision: Int) = SpeedFormatter.toMetersPerSecondString(this, maxPrecision)

    fun toString(maxPrecision: Int = 2) = SpeedFormatter.default(this, maxPrecision)

    override fun toString() = SpeedFormatter.default(this)


    companion object {
        // Returns null for a zero duration rather than an infinite speed. Otherwise 1000 m over
        // 100 s gives 10 m/s.
        fun from(distance: Distance, duration: Duration): Speed? {
            val time_seconds = duration.inSeconds
            if (time_seconds == 0.0) return null
            return (distance.inMeters / time_seconds).metersPerSecond
        }
    }
}
