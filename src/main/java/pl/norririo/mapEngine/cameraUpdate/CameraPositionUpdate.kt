package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

/**
 * A move of the camera: to a point at the current zoom, to a point at a zoom, or so that all the
 * points fit the view with a padding in pixels.
 */
sealed class CameraPositionUpdate {

    class ToPoint(val point: LatLng) : CameraPositionUpdate()

    class ToPointZoom(val point: LatLng, val zoom: Double) : CameraPositionUpdate()

    class ToPointList(
        val points: List<LatLng>,
        val padding: Int,
        val animate: Boolean = true
    ) : CameraPositionUpdate()
}
