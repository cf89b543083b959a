package pl.norririo.mapEngine.polyline

import pl.norririo.mapEngine.engine.MapEngine

/**
 * A line on the map, as added by [MapEngine.addPolyline].
 */
class Polyline(
    val options: PolylineOptions,
    private val mapEngine: MapEngine<*>
) {
    fun remove() {
        mapEngine.removePolyline(this)
    }
}
