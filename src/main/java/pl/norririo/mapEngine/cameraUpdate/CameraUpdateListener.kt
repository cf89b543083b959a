package pl.norririo.mapEngine.cameraUpdate

/**
 * Told when a camera update has reached its position.
 */
interface CameraUpdateListener {
    fun onCameraUpdateFinished()
}
