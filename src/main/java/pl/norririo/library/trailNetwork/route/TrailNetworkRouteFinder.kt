/*
 * Finds routes over a fixed trail network for one route type at a time. find snaps both ends to
 * the nearest crossing within maxSnapDistance and builds a fresh adjacency map from the segments
 * that allow the type. It then runs a priority-queue shortest-path search in meters and walks the
 * recorded segments back from the target to build the line, length and duration. The network is
 * only read, and no state is kept between calls.
 */
package pl.norririo.library.trailNetwork.route

import java.util.PriorityQueue
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import routing.core.type.RouteType
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Finds the shortest way over the trail network's segments (Dijkstra) between the crossings
 * nearest to the two ends. An end farther than [maxSnapDistance] from every crossing is off the
 * network.
 */
class TrailNetworkRouteFinder(
    private val network: TrailNetwork,
    private val maxSnapDistance: Distance = 300.meters
) {

    /**
     * The off-network cases are checked before any search, and Unreachable is returned only after
     * the search fails to reach the target.
     */
    sealed class Result {
        /** [points] run from the start crossing to the target crossing along the segments. */
        class Found(
            val points: List<LatLng>,
            val segments: List<TrailNetwork.Segment>,
            val length: Distance,
            val duration: Duration
        ) : Result()

        object StartOffNetwork : Result()
        object TargetOffNetwork : Result()
        object Unreachable : Result()
    }

    fun find(start: LatLng, target: LatLng, routeType: RouteType): Result {
        // The start is checked first, so when both ends are off the network the result is
        // StartOffNetwork.
        val startNode = nearestNode(start) ?: return Result.StartOffNetwork
        val targetNode = nearestNode(target) ?: return Result.TargetOffNetwork

        val usable = network.segments.filter { routeType in it.types }
        // Each usable segment is listed under both of its end crossings, so it can be walked in
        // either direction.
        val edges = mutableMapOf<Long, MutableList<TrailNetwork.Segment>>()
        usable.forEach { segment ->
            edges.getOrPut(segment.from) { mutableListOf() }.add(segment)
            edges.getOrPut(segment.to) { mutableListOf() }.add(segment)
        }

        // Holds the best known distance in meters for each crossing, and cameBy holds the segment
        // that gave it.
        val distances = mutableMapOf(startNode to 0.0)
        val cameBy = mutableMapOf<Long, TrailNetwork.Segment>()
        val queue = PriorityQueue<Pair<Long, Double>>(compareBy { it.second })
        queue.add(startNode to 0.0)
        while (queue.isNotEmpty()) {
            val (node, distance) = queue.poll()
            // Skips a stale queue entry: a crossing can be queued several times, and only the
            // entry with its current best distance is expanded.
            if (distance > (distances[node] ?: Double.MAX_VALUE)) continue
            // Stopping when the target is taken off the queue is correct because segment lengths
            // are never negative, so its distance is final.
            if (node == targetNode) break
            edges[node].orEmpty().forEach { segment ->
                val next = if (segment.from == node) segment.to else segment.from
                // For example, a crossing reached at 120 m plus an 80 m segment gives 200 m to the
                // neighbour, which is kept only if it beats the neighbour's current best.
                val nextDistance = distance + segment.length.inMeters
                if (nextDistance < (distances[next] ?: Double.MAX_VALUE)) {
                    distances[next] = nextDistance
                    cameBy[next] = segment
                    queue.add(next to nextDistance)
                }
            }
        }
        // The target has a distance only if the search reached it; when start and target are the
        // same crossing, it has distance 0.
        if (targetNode !in distances) return Result.Unreachable

        val path = mutableListOf<TrailNetwork.Segment>()
        val points = mutableListOf<LatLng>()
        var node = targetNode
        // Walks back from the target to the start, putting each segment in front of the ones
        // already collected.
        while (node != startNode) {
            val segment = cameBy.getValue(node)
            path.add(0, segment)
            // The segment's line is walked from the node nearer the start to this node.
            val line = if (segment.to == node) segment.points else segment.points.reversed()
            // Every segment after the first drops its last point, which is the crossing already at
            // the front of the line.
            points.addAll(0, if (points.isEmpty()) line else line.dropLast(1))
            node = if (segment.to == node) segment.from else segment.to
        }
        // When both ends snap to the same crossing, the path is empty and the line is just that
        // crossing.
        if (points.isEmpty()) points.add(network.nodes.getValue(startNode))

        val length = path.fold(Distance(0.0)) { sum, segment -> sum + segment.length }
        return Result.Found(
            points = points,
            segments = path,
            length = length,
            duration = (length.inMeters / routeType.speedMetersPerSecond).seconds
        )
    }

    /**
     * Scans every crossing linearly. It returns null when none is within maxSnapDistance, and on a
     * tie it returns the first in map order.
     */
    private fun nearestNode(point: LatLng): Long? =
        network.nodes
            .map { (id, position) -> id to point.distanceToPoint(position) }
            .filter { it.second <= maxSnapDistance }
            .minByOrNull { it.second }
            ?.first
}
