/*
 * Each scale is the number of millimeters in one unit.
 */
package pl.norririo.library.units.distance

enum class DistanceUnit(internal val scale: Double) {
    MILLIMETER(scale = 1.0),
    CENTIMETER(scale = 10.0),
    DECIMETER(scale = 100.0),
    METER(scale = 1000.0),
    KILOMETER(scale = 1000_000.0),
}
