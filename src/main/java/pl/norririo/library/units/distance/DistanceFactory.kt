package pl.norririo.library.units.distance

/**
 * What Distance.factory() hands out; Distance values are made by the unit extensions (10.meters).
 */
object DistanceFactory
