/*
 * Turns the integer bus flag from bus_type into a FormOfTransport.
 */
package pl.norririo.framework.dormeren_public_transport_framework.converter

import pl.norririo.framework.dormeren_public_transport_framework.entities.database.FormOfTransport

object ConverterUtils {

    fun convertFormOfTransport(bus: Int): FormOfTransport {
        // Only 0 yields TRAM; 1, negatives and unknown values all yield BUS.
        return when (bus) {
            0 -> FormOfTransport.TRAM
            1 -> FormOfTransport.BUS
            else -> FormOfTransport.BUS
        }
    }
}
