package pl.norririo.mapEngine.circle

import pl.norririo.mapEngine.engine.MapEngine

/**
 * A circle on the map, as added by [MapEngine.addCircle].
 */
class Circle(
    val options: CircleOptions,
    private val mapEngine: MapEngine<*>
) {
    fun remove() {
        mapEngine.removeCircle(this)
    }
}
