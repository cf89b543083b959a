package pl.norririo.library.units.distance

/**
 * Converts a value given in [from] into [to], e.g. 1.5 KILOMETER to METER is 1500.
 */
internal fun Double.convertDistanceUnit(from: DistanceUnit, to: DistanceUnit): Double =
    this * from.scale / to.scale
