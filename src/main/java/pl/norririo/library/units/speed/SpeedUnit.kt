/*
 * Each scale is meters per second per unit; one mile per hour is 0.44704 m/s.
 */
package pl.norririo.library.units.speed

enum class SpeedUnit (internal val scale: Double) {
    METER_PER_SECOND(scale = 1.0),
    KILOMETER_PER_HOUR(scale = 1.0 / 3.6),
    MILE_PER_HOUR(scale = 0.44704)
}
