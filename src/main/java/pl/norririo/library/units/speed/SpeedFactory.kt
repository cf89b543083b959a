package pl.norririo.library.units.speed

/**
 * What Speed.factory() hands out; Speed values are made by the unit extensions (10.0.metersPerSecond).
 */
object SpeedFactory
