package pl.norririo.mapEngine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate

/**
 * Moves the camera to [position], keeping the zoom.
 */
fun MapEngine<*>.centerOnPosition(position: LatLng) {
    updateCamera(CameraPositionUpdate.ToPoint(position))
}
