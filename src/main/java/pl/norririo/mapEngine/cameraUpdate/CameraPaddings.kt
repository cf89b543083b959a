package pl.norririo.mapEngine.cameraUpdate

import kotlinx.serialization.Serializable

/**
 * Paddings of the camera in screen pixels, kept with a [CameraPosition].
 */
@Serializable
data class CameraPaddings(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double
) {
    companion object {
        val empty = CameraPaddings(0.0, 0.0, 0.0, 0.0)
    }
}
