/*
 * Prints a short distance text: whole meters under 999.5 m, kilometers with at most one decimal
 * from there on.
 */
package pl.norririo.library.units.distance.formatter

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import pl.norririo.library.units.distance.Distance

/**
 * Whole meters below one kilometer, kilometers with one decimal above: "850 m", "2.3 km".
 */
object TextKmMeterFormatter {

    fun format(distance: Distance): String {
        val inMeters = distance.inMeters
        // The bounds are 999.5 rather than 1000, so a value that would round to 1000 m prints in
        // kilometers instead: 999.7 m prints "1 km".
        return if (inMeters > -999.5 && inMeters < 999.5) {
            "${Math.round(inMeters)} m"
        } else {
            // The pattern "0.#" drops a trailing zero, so 2000 m prints "2 km" and 2340 m prints
            // "2.3 km".
            DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
                .apply { roundingMode = RoundingMode.HALF_UP }
                .format(distance.inKilometers) + " km"
        }
    }
}
