/*
 * Converts bus routes into connection routes by resolving stops, directions and lines through
 * repositories with blocking queries, then publishes the results to streams for the screen.
 * loadBusRoutes emits every converted route on busTimeEmitter, and loadBusNodes emits the nodes of
 * a single route on connectionNodesEmitter. Each subject feeds a lazily built observable that
 * starts with InProgress, wraps values in Loaded, turns an error into Failure and replays the
 * latest model to later subscribers. Both load methods run their database queries on the calling
 * thread.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionSqlBuilder
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusLineSqlBuilder
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusDirectionRepository
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusLineRepository
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusStopRepository
import pl.norririo.framework.dormeren_public_transport_framework.routing.BusRouteManager
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

abstract class AbstractFindConnectionViewModel : TitledViewModel() {
    var busRouteManager: BusRouteManager? = null

    val busDirectionRepository = BusDirectionRepository()
    val busLineRepository = BusLineRepository()
    val busStopRepository = BusStopRepository()


    /**
     * A BehaviorSubject keeps the last emitted list, so a subscriber that arrives after loading
     * still receives it.
     */
    val busTimeEmitter: BehaviorSubject<List<ConnectionRoute>> = BehaviorSubject.create()
    val connectionNodesEmitter: BehaviorSubject<List<ConnectionNode>> =
        BehaviorSubject.create()

    /**
     * findConnectionRoutes returns one route for each input, so first() is the conversion of
     * busRoute itself.
     */
    open fun loadBusNodes(busRoute: BusRoute) {
        val connectionRoutes = findConnectionRoutes(listOf(busRoute))
        val connectionNode = connectionRoutes.first().connectionNodes
        connectionNodesEmitter.onNext(connectionNode)
    }

    open fun loadBusRoutes(busRotes:List<BusRoute>) {
        val connectionRoutes = findConnectionRoutes(busRotes)
        busTimeEmitter.onNext(connectionRoutes)
    }

    /**
     * Each result's index is its position in the input, e.g. the third route gets 2. The direction
     * and line builders are created once and reused for all nodes, with filterById applied again
     * before each buildSql.
     */
    private fun findConnectionRoutes(busRotes: List<BusRoute>): List<ConnectionRoute> {
        val busDirectionSqlBuilder = BusDirectionSqlBuilder().withBusLineId()
        val busLineSqlBuilder = BusLineSqlBuilder().withAll()
        return busRotes.mapIndexed { index, busRoute ->
            val connectionNodes: List<ConnectionNode> =
                busRoute.nodes.map { node ->
                    // Stops are resolved for every node, walking ones included
                    val busStopSqlBuilder = BusStopSqlBuilder().withAll()
                    // The looked-up stops are written back onto the node, so the caller's BusRoute
                    // is changed. The same stop builder serves both lookups.
                    node.firstStop =
                        busStopRepository.getAndConvertItem(
                            busStopSqlBuilder
                                .filterById { FilterOption.EQ(it, node.firstStopId) }
                                .buildSql()
                        )
                            .blockingGet()

                    node.lastStop =
                        busStopRepository.getAndConvertItem(
                            busStopSqlBuilder
                                .filterById { FilterOption.EQ(it, node.lastStopId) }
                                .buildSql()
                        )
                            .blockingGet()

                    // A bus node needs two lookups, its direction and then the line named by the
                    // direction's busLineId. A walk node needs no query and is wrapped directly.
                    val busConnectionNode = if (!node.isWalk()) {
                        val busDirection =
                            busDirectionRepository.getAndConvertItem(busDirectionSqlBuilder.filterById { FilterOption.EQ(it, node.directionId) }
                                .buildSql()).map { direction ->
                                val busLine = busLineRepository.getAndConvertItem(
                                    busLineSqlBuilder.filterById { FilterOption.EQ(it, direction.busLineId) }
                                        .buildSql()
                                )
                                    .blockingGet()

                                ConnectionNode.NormalNode(busLine, node)
                            }
                        busDirection
                    } else {
                        Single.just(ConnectionNode.WalkNode(node))
                    }
                    // The Singles are resolved in node order by the blockingGet that follows, so a
                    // failed lookup throws out of the load method instead of reaching the
                    // subjects.
                    busConnectionNode
                }.map { it.blockingGet() }

            ConnectionRoute(
                index,
                busRoute,
                connectionNodes
            )
        }
    }

    /**
     * autoConnect(1) starts the chain on the first subscriber and hands its disposable to
     * compositeDisposable so it is released with the view model. After an error the stream ends
     * with Failure.
     */
    val connectionRoutesListModelEmitter: Observable<out ListScreenModel<ConnectionRoute>> by lazy {
        busTimeEmitter.map<ListScreenModel<ConnectionRoute>> {
            ListScreenModel.Loaded(
                it
            )
        }.startWith(ListScreenModel.InProgress())
            .onErrorReturn { ListScreenModel.Failure(it) }
            .replay(1).autoConnect(1) { compositeDisposable.add(it) }
    }
    /**
     * Same pipeline as the route list, applied to the nodes of one route.
     */
    val connectionNodesListModelEmitter: Observable<out ListScreenModel<ConnectionNode>> by lazy {
        connectionNodesEmitter.map<ListScreenModel<ConnectionNode>> { ListScreenModel.Loaded(it) }
            .startWith(ListScreenModel.InProgress())
            .onErrorReturn { ListScreenModel.Failure(it) }
            .replay(1).autoConnect(1) { compositeDisposable.add(it) }
    }


    companion object {
        var index = 0
    }
}
