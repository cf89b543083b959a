/*
 * Represents an amount of digital information as a Double count of bytes, with arithmetic,
 * comparison, conversion to binary units and formatted text.
 */
package pl.norririo.library.units.digitalInformation

import kotlinx.serialization.Serializable
import pl.norririo.library.units.digitalInformation.formatter.DigitalInformationFormatter
import pl.norririo.library.units.digitalInformation.serializer.DigitalInformationMegabytesSerializer

@Serializable(with = DigitalInformationMegabytesSerializer::class)
data class DigitalInformation(
    private val value: Double
) : Comparable<DigitalInformation> {

    operator fun unaryMinus(): DigitalInformation {
        return DigitalInformation(-value)
    }

    operator fun plus(other: DigitalInformation): DigitalInformation {
        return DigitalInformation(this.value + other.value)
    }

    operator fun minus(other: DigitalInformation): DigitalInformation {
        return DigitalInformation(this.value - other.value)
    }

    operator fun times(scale: Int) = DigitalInformation(value * scale)
    operator fun times(scale: Double) = DigitalInformation(value * scale)
    /**
     * Division goes through Double, so dividing by zero gives infinity or NaN instead of throwing.
     */
    operator fun div(scale: Int) = DigitalInformation(value / scale)
    operator fun div(scale: Double) = DigitalInformation(value / scale)

    /**
     * Dividing two amounts gives a plain ratio; for example, 3072 bytes over 1024 bytes is 3.0.
     */
    operator fun div(other: DigitalInformation) = value / other.value

    val isNegative get() = value < 0.0

    val isPositive get() = value > 0.0

    val isInfinite get() = value.isInfinite()

    val isFinite get() = value.isFinite()

    /**
     * Negative zero is not negative, so it is returned as is.
     */
    val absoluteValue get() = if (isNegative) unaryMinus() else this

    /**
     * Uses Double ordering, so NaN sorts above every other value and -0.0 sorts below 0.0.
     */
    override operator fun compareTo(other: DigitalInformation): Int = value.compareTo(other.value)


    /**
     * Since the stored value is in bytes, the conversion uses BYTE as the source unit.
     */
    fun toDouble(unit: DigitalInformationUnit): Double {
        return convertDigitalInformationUnit(
            value = value,
            sourceUnit = DigitalInformationUnit.BYTE,
            targetUnit = unit
        )
    }

    /**
     * Truncates toward zero: 1536 bytes is 1.5 kilobytes and gives 1; NaN gives 0 and infinities
     * clamp to the Long range.
     */
    fun toLong(unit: DigitalInformationUnit) = toDouble(unit).toLong()

    val inBytes: Double get() = toDouble(DigitalInformationUnit.BYTE)

    val inWholeBytes: Long get() = toLong(DigitalInformationUnit.BYTE)

    val inKilobytes: Double get() = toDouble(DigitalInformationUnit.KILOBYTE)

    val inWholeKilobytes: Long get() = toLong(DigitalInformationUnit.KILOBYTE)

    val inMegabytes: Double get() = toDouble(DigitalInformationUnit.MEGABYTE)

    val inWholeMegabytes: Long get() = toLong(DigitalInformationUnit.MEGABYTE)

    val inGigabytes: Double get() = toDouble(DigitalInformationUnit.GIGABYTE)

    val inWholeGigabytes: Long get() = toLong(DigitalInformationUnit.GIGABYTE)

    val inTerabytes: Double get() = toDouble(DigitalInformationUnit.TERABYTE)

    val inWholeTerabytes: Long get() = toLong(DigitalInformationUnit.TERABYTE)

    fun toString(precision: Int = 2): String {
        // A precision of zero or less throws IllegalStateException before formatting.
        check(precision > 0)
        return DigitalInformationFormatter.format(this, precision)
    }

    /**
     * Leaves the precision to the formatter's own default.
     */
    override fun toString(): String = DigitalInformationFormatter.format(this)


}
