/*
 * Formats a size by checking the units from the largest down and printing in the first one that
 * the size reaches. The output has up to precision decimals, uses a dot as the decimal separator,
 * rounds half up and drops trailing zeros.
 */
package pl.norririo.library.units.digitalInformation.formatter

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import pl.norririo.library.units.digitalInformation.DigitalInformation
import pl.norririo.library.units.digitalInformation.DigitalInformationUnit

/**
 * Picks the largest unit in which the size is at least one, e.g. "512 B", "1.5 MB", "2.25 GB".
 */
object DigitalInformationFormatter {

    /**
     * The order runs from largest to smallest, because format returns at the first unit the size
     * reaches.
     */
    private val units = listOf(
        DigitalInformationUnit.TERABYTE to "TB",
        DigitalInformationUnit.GIGABYTE to "GB",
        DigitalInformationUnit.MEGABYTE to "MB",
        DigitalInformationUnit.KILOBYTE to "KB",
    )

    fun format(digitalInformation: DigitalInformation, precision: Int = 2): String {
        val format = DecimalFormat("0", DecimalFormatSymbols(Locale.US)).apply {
            maximumFractionDigits = precision
            roundingMode = RoundingMode.HALF_UP
        }
        // The unit is chosen by the absolute size, so a negative size uses the same unit as its
        // positive value and keeps its minus sign.
        val bytes = digitalInformation.absoluteValue.inBytes
        for ((unit, symbol) in units) {
            if (bytes >= unit.scale) return format.format(digitalInformation.toDouble(unit)) + " " + symbol
        }
        // Anything below a kilobyte is printed in plain bytes.
        return format.format(digitalInformation.inBytes) + " B"
    }
}
