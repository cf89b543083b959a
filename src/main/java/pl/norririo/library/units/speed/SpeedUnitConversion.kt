package pl.norririo.library.units.speed

/**
 * Converts a value given in [from] into [to], e.g. 10 METER_PER_SECOND to KILOMETER_PER_HOUR is 36.
 */
internal fun Double.convertSpeedUnit(from: SpeedUnit, to: SpeedUnit): Double =
    this * from.scale / to.scale

val Double.metersPerSecond: Speed get() = Speed(this, SpeedUnit.METER_PER_SECOND)
