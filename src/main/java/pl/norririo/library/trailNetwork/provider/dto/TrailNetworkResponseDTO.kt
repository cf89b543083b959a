package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.Serializable

/**
 * The trail network as the server sends it from `/update/network`: crossings ([nodes]) and the
 * ways between them ([segments]), each way with its line and the route types that may use it.
 */
@Serializable
class TrailNetworkResponseDTO(
    val nodes: List<NodeDTO>,
    val segments: List<SegmentDTO>
) {
    @Serializable
    class NodeDTO(val id: Long, val latitude: Double, val longitude: Double)

    /** [points] are `[latitude, longitude]` pairs from the [from] node to the [to] node. */
    @Serializable
    class SegmentDTO(
        val id: Long,
        val from: Long,
        val to: Long,
        val points: List<List<Double>>,
        val types: List<String>
    )
}
