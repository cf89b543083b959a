/*
 * Formats speeds in km/h or m/s. Each call builds a US-locale DecimalFormat with up to
 * maxPrecision decimals that rounds half up and drops trailing zeros. default uses the km/h form.
 */
package pl.norririo.library.units.speed.formatter

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import pl.norririo.library.units.speed.Speed

/**
 * Speeds with at most maxPrecision decimals: "36 km/h", "2.5 m/s". The default form is km/h.
 */
object SpeedFormatter {

    /**
     * Trailing zeros are dropped, so 36.0 km/h prints "36 km/h".
     */
    fun toKilometerPerHourString(speed: Speed, maxPrecision: Int = 2): String =
        decimalFormat(maxPrecision).format(speed.inKilometersPerHour) + " km/h"

    fun toMetersPerSecondString(speed: Speed, maxPrecision: Int = 2): String =
        decimalFormat(maxPrecision).format(speed.inMetersPerSecond) + " m/s"

    fun default(speed: Speed, maxPrecision: Int = 2): String = toKilometerPerHourString(speed, maxPrecision)

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale is.
     */
    private fun decimalFormat(maxPrecision: Int) = DecimalFormat("0", DecimalFormatSymbols(Locale.US)).apply {
        maximumFractionDigits = maxPrecision
        roundingMode = RoundingMode.HALF_UP
    }
}
