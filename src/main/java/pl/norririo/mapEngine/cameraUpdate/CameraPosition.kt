/*
 * Serializable camera state: map center, zoom, bearing and tilt, with paddings defaulting to
 * CameraPaddings.empty.
 */
package pl.norririo.mapEngine.cameraUpdate

import kotlinx.serialization.Serializable

@Serializable
data class CameraPosition(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double,
    val tilt: Double,
    val paddings: CameraPaddings = CameraPaddings.empty
)
