/*
 * Pages the routes of one search into connections for a Paging list. initBusStops starts the
 * router search as a deferred. The first source answers with an empty page and invalidates itself
 * once the search finishes. The recreated source shares the same deferred, blocks for the route
 * manager, fetches routes until a page is full and maps each route's nodes to stops and lines from
 * the repositories. The manager is locked while its routes are fetched or counted.
 */
package pl.norririo.dormeren.publicTransportRepository.busConnections

import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusNode
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.framework.dormeren_public_transport_framework.routing.BusRouteManager
import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter
import java.util.Date

/**
 * The connections of one search, page after page; the key of a page is the index of its first
 * connection. The router finds the routes as the pages are asked for.
 *
 * The first source of a search gives an empty list while the search runs and is invalidated when
 * the first route is found; the sources after it ([recreate]) list the routes.
 */
class BusConnectionDataSource(
    private val scope: CoroutineScope,
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository,
    private val router: ControlledBusRouter
) : PageKeyedDataSource<Int, BusConnection>() {

    /**
     * Set by initBusStops and shared with recreated sources; null until a search starts.
     */
    private var search: Deferred<BusRouteManager>? = null
    /**
     * False only in the first source; true lets a source wait on the search and list routes.
     */
    private var searched = false

    /** Starts the search from [first] to [last] at [date], or now. */
    fun initBusStops(first: BusStopId, last: BusStopId, date: Date?) {
        // A null date searches from the moment of the call.
        val searchDate = date ?: Date()
        search = scope.async(Dispatchers.Default) {
            // The stop ids go to the router as raw ints, and the date goes both as epoch
            // milliseconds and as the Date itself.
            router.postOnBusRouter { it.findRoutes(first.rawValue, last.rawValue, searchDate.time, searchDate) }
        }
    }

    /** A source over the same search, for the list that follows an invalidated one. */
    internal fun recreate(): BusConnectionDataSource =
        BusConnectionDataSource(scope, busStopRepository, busDirectionRepository, router).also {
            // Reuses the deferred, so a recreated source never starts a second search.
            it.search = search
            it.searched = true
        }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BusConnection>) {
        val search = search
        // Without a search, or in the first source, the list gets an empty page with no keys, so
        // no further pages are requested.
        if (search == null || !searched) {
            callback.onResult(emptyList(), null, null)
            // Once the search completes, invalidate makes the list ask the factory for a new
            // source, which the factory recreates with searched set.
            search?.let { scope.launch { it.await(); invalidate() } }
            return
        }
        // In a recreated source the search has normally finished, because the first source
        // invalidated only after awaiting it, so the await returns at once.
        val manager = runBlocking { search.await() }
        val connections = load(manager, 0, params.requestedLoadSize)
        // Page keys are route indices; loading 20 routes gives 20 as the next key, or null when no
        // routes remain.
        callback.onResult(connections, null, nextKey(manager, connections.size))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BusConnection>) {
        // The non-null assertion holds because loadAfter only follows a loadInitial that returned
        // a key, and that requires a search.
        val manager = runBlocking { search!!.await() }
        val connections = load(manager, params.key, params.requestedLoadSize)
        // From key 20 with 10 routes loaded, the next key is 30.
        callback.onResult(connections, nextKey(manager, params.key + connections.size))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BusConnection>) {
        // Pages start at route 0, so no page ever comes before the first.
        callback.onResult(emptyList(), null)
    }

    /**
     * from is the index of the page's first route, and count is the page size.
     */
    private fun load(manager: BusRouteManager, from: Int, count: Int): List<BusConnection> {
        val routes = synchronized(manager) {
            // Fetches more routes until the page can be filled or the router has none left; a page
            // from 20 with count 10 needs at least 30 routes.
            while (manager.routes.size < from + count && manager.hasMoreRoutes()) manager.fetchMoreRoutes()
            manager.routes
        }
        // Gives a short last page when fewer routes exist; runBlocking is needed because the
        // repository reads suspend.
        return runBlocking { routes.drop(from).take(count).map { it.toBusConnection() } }
    }

    private fun nextKey(manager: BusRouteManager, loaded: Int): Int? = synchronized(manager) {
        // A next page exists when routes beyond loaded are already fetched or more can be fetched;
        // null ends paging.
        if (manager.routes.size > loaded || manager.hasMoreRoutes()) loaded else null
    }

    /**
     * The route's duration is passed as the connection's minutes.
     */
    private suspend fun BusRoute.toBusConnection() = BusConnection(
        nodes.map { node ->
            val startBusStop = busStopRepository.getBusStop(BusStopId(node.firstStopId), null)!!
            // Every stop id of a route must exist in the stop table, or the non-null assertion
            // throws; stops are read without a direction.
            val endBusStop = busStopRepository.getBusStop(BusStopId(node.lastStopId), null)!!
            // Walk legs carry no line, while ride legs take their line from the direction of the
            // node.
            if (node.isWalk()) {
                // course and arriveCourse become the leg's start and end time strings through
                // toString.
                BusNode.WalkNode(startBusStop, endBusStop, node.course.toString(), node.arriveCourse.toString(), node.timeRide)
            } else {
                BusNode.NormalNode(
                    busDirectionRepository.getBusDirection(BusDirectionId(node.directionId))!!.busLine,
                    startBusStop,
                    endBusStop,
                    node.course.toString(),
                    node.arriveCourse.toString(),
                    node.timeRide
                )
            }
        },
        duration
    )
}
