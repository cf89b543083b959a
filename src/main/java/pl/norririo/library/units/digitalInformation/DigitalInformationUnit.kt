/*
 * Defines binary byte units, each scaled by a power of 1024, and converts values between them.
 */
package pl.norririo.library.units.digitalInformation

import kotlin.math.pow

enum class DigitalInformationUnit(internal val scale: Double) {
    BYTE(scale = 1.0),
    KILOBYTE(scale = 1024.0),
    MEGABYTE(scale = 1024.0.pow(2)),
    GIGABYTE(scale = 1024.0.pow(3)),
    TERABYTE(scale = 1024.0.pow(4))
}

// Converts a value expressed in sourceUnit into targetUnit.
fun convertDigitalInformationUnit(
    value: Double,
    sourceUnit: DigitalInformationUnit,
    targetUnit: DigitalInformationUnit
): Double {
    // Example: 2 megabytes to kilobytes is 2 * 1048576 / 1024 = 2048.
    return value * sourceUnit.scale / targetUnit.scale
}
