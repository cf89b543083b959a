package pl.norririo.library.trailNetwork

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.units.distance.Distance
import routing.core.type.RouteType

/**
 * The trail network shown on maps and searched for routes: crossings joined by segments, each
 * segment usable both ways by its route types.
 */
class TrailNetwork(
    val nodes: Map<Long, LatLng>,
    val segments: List<Segment>
) {
    class Segment(
        val id: Long,
        val from: Long,
        val to: Long,
        val points: List<LatLng>,
        val types: Set<RouteType>
    ) {
        /** Sum of the distances between the line's points. */
        val length: Distance = points.zipWithNext { a, b -> a.distanceToPoint(b) }
            .fold(Distance(0.0)) { sum, part -> sum + part }
    }

    companion object {
        fun from(dto: TrailNetworkResponseDTO): TrailNetwork = TrailNetwork(
            nodes = dto.nodes.associate { it.id to LatLng.create(it.latitude, it.longitude) },
            segments = dto.segments.map { segment ->
                Segment(
                    id = segment.id,
                    from = segment.from,
                    to = segment.to,
                    points = segment.points.map { LatLng.create(it[0], it[1]) },
                    types = segment.types.mapNotNull { name -> RouteType.values().firstOrNull { it.name == name } }.toSet()
                )
            }
        )
    }
}
