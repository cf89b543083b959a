/*
 * Prints a distance in meters when it is under one kilometer either way, and in kilometers
 * otherwise. Each call builds a new US-locale DecimalFormat that rounds half up and drops trailing
 * zeros.
 */
package pl.norririo.library.units.distance.formatter

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import pl.norririo.library.units.distance.Distance

/**
 * Below one kilometer in meters, from there on in kilometers, with at most [maxPrecision] decimals:
 * "12.5 m", "2.35 km".
 */
object DistanceFormatter {

    fun format(distance: Distance, maxPrecision: Int = 2): String {
        val inKilometers = distance.inKilometers
        // The range is open, so exactly 1 km prints as "1 km". The unit is chosen before rounding,
        // so 999.999 m with two decimals prints "1000 m".
        return if (inKilometers > -1.0 && inKilometers < 1.0) {
            decimalFormat(maxPrecision).format(distance.inMeters) + " m"
        } else {
            decimalFormat(maxPrecision).format(inKilometers) + " km"
        }
    }

    /**
     * A new DecimalFormat is built on every call, so no formatter instance is shared between
     * calls.
     */
    private fun decimalFormat(maxPrecision: Int) = DecimalFormat("0", DecimalFormatSymbols(Locale.US)).apply {
        maximumFractionDigits = maxPrecision
        roundingMode = RoundingMode.HALF_UP
    }
}
