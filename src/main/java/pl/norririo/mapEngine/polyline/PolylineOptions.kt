/*
 * Mutable builder for a polyline's points and styling. points is a read-only view of the internal
 * list, so it also shows points added later.
 */
package pl.norririo.mapEngine.polyline

import androidx.annotation.ColorInt
import java.util.UUID

class PolylineOptions {

    val points: List<pl.norririo.library.latLngAlt.LatLng>
        get() = mutablePoints
    private val mutablePoints = mutableListOf<pl.norririo.library.latLngAlt.LatLng>()

    fun addPoint(lngAlt: pl.norririo.library.latLngAlt.LatLng) {
        mutablePoints.add(lngAlt)
    }

    fun addPoints(latLngs: Collection<pl.norririo.library.latLngAlt.LatLng>) {
        mutablePoints.addAll(latLngs)
    }

    @ColorInt
    var color: Int = 0
    var width: Float = 5f
    var type: PolylineType = PolylineType.Normal()
    var tag: Any? = null
    /**
     * Each new instance gets its own random UUID unless the caller overwrites it.
     */
    var id: String = UUID.randomUUID().toString()
    var zOffset: Float = 0f
    var offset: Float = 0f

}
