package pl.norririo.library.units.distance

import co.touchlab.stately.freeze
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.units.distance.formatter.DistanceFormatter
import pl.norririo.library.units.distance.formatter.TextKmMeterFormatter
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.Speed

/**
 * A Distance is a multiplatform representation of distance.
 */
data class Distance(internal val value: Double) : Comparable<Distance>, java.io.Serializable {

    /**
     * Freezes every instance through Stately as part of construction.
     */
    init {
        freeze()
    }

    /**
     * Constructs a Distance from double value as [distanceUnit].
     */
    constructor(value: Double, distanceUnit: DistanceUnit) : this(value * distanceUnit.scale)

    /**
     * Constructs a Distance from Int value as [distanceUnit].
     */
    constructor(value: Int, distanceUnit: DistanceUnit) : this(value * distanceUnit.scale)

    /**
     * Constructs a Distance from Long value as [distanceUnit].
     */
    constructor(value: Long, distanceUnit: DistanceUnit) : this(value * distanceUnit.scale)


    /**
     * Returns null if duration is 0.
     */
    infix fun inTime(duration: Duration): Speed? = Speed.from(this, duration)

    /**
     * Returns null if speed is 0. Otherwise it returns Duration.
     */
    infix fun withSpeed(speed: Speed): Duration? {
        // A zero speed returns null instead of dividing by zero.
        if (speed.inKilometersPerHour == 0.0) return null
        // Kilometers over km/h gives hours: 10 km at 20 km/h is 0.5, which becomes a Duration of
        // 30 minutes.
        return (this.inKilometers / speed.inKilometersPerHour).toDuration(DurationUnit.HOURS).toMultiplatformDuration()
    }

    operator fun unaryMinus() = Distance(-this.value)
    operator fun plus(other: Distance) = Distance(this.value + other.value)
    operator fun minus(other: Distance) = Distance(this.value - other.value)
    operator fun times(scale: Int) = Distance((this.value * scale.toDouble()))
    operator fun times(scale: Double) = Distance(this.value * scale)
    operator fun div(scale: Int) = Distance(this.value / scale.toDouble())
    operator fun div(scale: Double) = Distance((this.value / scale))
    /**
     * Dividing two distances cancels the unit, so 3 km / 500 m returns the plain number 6.0.
     */
    operator fun div(other: Distance) = this.value / other.value

    val isNegative get() = this.value < 0
    val isPositive get() = this.value > 0
    val isInfinite get() = this.value.isInfinite()
    /**
     * NaN counts as neither infinite nor finite, so both checks are needed.
     */
    val isFinite get() = isInfinite.not() && value.isNaN().not()

    /**
     * Zero, including -0.0, is not negative and comes back unchanged.
     */
    val absoluteValue get() = if (this.isNegative) -this else this

    val isEmpty get() = this.value == 0.0

    /**
     * Follows Double.compareTo, so NaN sorts above every number and -0.0 sorts below 0.0.
     */
    override operator fun compareTo(other: Distance) = this.value.compareTo(other.value)

    /**
     * Stored values are always millimeters, so every conversion starts from there.
     */
    fun toDouble(unit: DistanceUnit): Double {
        val storageUnit = DistanceUnit.MILLIMETER
        return this.value.convertDistanceUnit(storageUnit, unit)
    }

    /**
     * Truncates toward zero after conversion, so 1.9 becomes 1 and -1.9 becomes -1; the inWhole
     * functions below share this.
     */
    fun toLong(unit: DistanceUnit): Long = this.toDouble(unit).toLong()
    fun toInt(unit: DistanceUnit): Int = this.toDouble(unit).toInt()

    val inMillimeters: Double get() = this.toDouble(DistanceUnit.MILLIMETER)
    val inCentimeters: Double get() = this.toDouble(DistanceUnit.CENTIMETER)
    val inDecimeters: Double get() = this.toDouble(DistanceUnit.DECIMETER)
    val inMeters: Double get() = this.toDouble(DistanceUnit.METER)
    val inKilometers: Double get() = this.toDouble(DistanceUnit.KILOMETER)


    fun inWholeMillimeters(): Long = this.toLong(DistanceUnit.MILLIMETER)
    fun inWholeCentimeters(): Long = this.toLong(DistanceUnit.CENTIMETER)
    fun inWholeMeters(): Long = this.toLong(DistanceUnit.METER)
    fun inWholeKilometers(): Long = this.toLong(DistanceUnit.KILOMETER)

    fun factory() = DistanceFactory

    fun toStringKmMetres() = TextKmMeterFormatter.format(this)

    fun toString(maxPrecision: Int = 2) = DistanceFormatter.format(this, maxPrecision)

    override fun toString() = DistanceFormatter.format(this)

    /**
     * Meters are truncated to an integer before the Polish or default suffix is added: 1234.9 m in
     * Polish gives "1234 m n.p.m.".
     */
    fun toStringElevation(lang: Language): String {
        val asl = if (lang == Language.POLISH) "n.p.m." else "a.s.l"
        return this.inMeters.toInt().toString() + " m " + asl
    }
}
