/*
 * format drops fractions via toInt (2.7 gives "2"); format0before zero-pads, so 5 gives "05".
 */
package pl.norririo.library.units.duration.format

import java.text.DecimalFormat

internal class DurationDecimalFormat {

    fun format(value: Double): String =
        DecimalFormat("#.#").format(value.toInt())

    fun format0before(value: Int): String =
        String.format("%02d", value)
}
