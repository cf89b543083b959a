/*
 * Builds Distance values from plain numbers through top-level helpers, which the JVM sees as the
 * DistanceKt class. Every Int, Long and Double property funnels into Double.toDistance. That
 * function converts from the given unit into millimeters with convertDistanceUnit, rather than
 * multiplying by DistanceUnit.scale as the Distance constructors do.
 */
@file:JvmName("DistanceKt")

package pl.norririo.library.units.distance

private inline val storageUnit: DistanceUnit get() = DistanceUnit.MILLIMETER

/**
 * True both for null and for a zero length.
 */
val Distance?.isNullOrEmpty get() = this == null || this.isEmpty

fun Int.toDistance(unit: DistanceUnit): Distance = this.toDouble().toDistance(unit)
fun Long.toDistance(unit: DistanceUnit): Distance = this.toDouble().toDistance(unit)
fun Double.toDistance(unit: DistanceUnit): Distance {
    return Distance(this.convertDistanceUnit(unit, storageUnit))
}

val Int.millimeters get() = this.toDistance(DistanceUnit.MILLIMETER)
val Long.millimeters get() = this.toDistance(DistanceUnit.MILLIMETER)
val Double.millimeters get() = this.toDistance(DistanceUnit.MILLIMETER)

val Int.centimeters get() = this.toDistance(DistanceUnit.CENTIMETER)
val Long.centimeters get() = this.toDistance(DistanceUnit.CENTIMETER)
val Double.centimeters get() = this.toDistance(DistanceUnit.CENTIMETER)

val Int.decimeters get() = this.toDistance(DistanceUnit.DECIMETER)
val Long.decimeters get() = this.toDistance(DistanceUnit.DECIMETER)
val Double.decimeters get() = this.toDistance(DistanceUnit.DECIMETER)

val Int.meters get() = this.toDistance(DistanceUnit.METER)
val Long.meters get() = this.toDistance(DistanceUnit.METER)
val Double.meters get() = this.toDistance(DistanceUnit.METER)

val Int.kilometers get() = this.toDistance(DistanceUnit.KILOMETER)
val Long.kilometers get() = this.toDistance(DistanceUnit.KILOMETER)
val Double.kilometers get() = this.toDistance(DistanceUnit.KILOMETER)


/**
 * Lets a number stand on the left of a multiplication, so 3 * 2.meters equals 2.meters * 3.
 */
operator fun Int.times(distance: Distance) = distance * this
operator fun Double.times(distance: Distance) = distance * this
