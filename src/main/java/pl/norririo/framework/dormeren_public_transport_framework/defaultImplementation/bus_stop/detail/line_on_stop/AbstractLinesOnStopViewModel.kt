/*
 * Turns the rows linking one bus stop to bus directions into a list of lines, each with the
 * directions served at that stop. loadBusStopDirections records the stop id and pushes a filtered
 * query into the stop repository's list creator. lineOnStopListModelEmitter maps each resulting
 * batch by looking up every direction and line synchronously, then wraps the result in a
 * ListScreenModel. Call loadBusStopDirections before relying on the emitter, because the mapping
 * reads the stored stop id.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop

import io.reactivex.Observable
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionSqlBuilder
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusLineSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirectionStop
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusDirectionRepository
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusDirectionStopRepository
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusLineRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

abstract class AbstractLinesOnStopViewModel : TitledViewModel() {

    /**
     * Read inside the emitter's mapping each time a batch arrives, so it must be set before the
     * batch is pushed.
     */
    private var busStopId = 0
    private val busDirectionStopRepository = BusDirectionStopRepository()
    private val busLineRepository = BusLineRepository()
    private val busDirectionRepository = BusDirectionRepository()

    /**
     * replay(1) with autoConnect(1) connects on the first subscriber and gives later subscribers
     * the latest model; the connection is added to compositeDisposable.
     */
    val lineOnStopListModelEmitter: Observable<ListScreenModel<LineOnStop>> by lazy {
        busDirectionStopRepository.busDirectionStopListCreator.observable
            .map { busDirectionStops ->
                val collection = ArrayList<Pair<BusDirectionStop, BusDirection>>()
                // Each lookup blocks via blockingGet, so one query runs per stop row on the
                // emitting thread.
                busDirectionStops.forEach { stop ->

                    collection.add(
                        stop to busDirectionRepository.getAndConvertItem(
                            BusDirectionSqlBuilder()
                                .withAll()
                                .filterById { FilterOption.EQ(it, stop.busDirectionId) }
                                .buildSql()
                        ).blockingGet()
                    )

                }


                // skip directions ending at this stop and keep one direction per parent id
                val linesWithDirections = collection
                    .asSequence()
                    .filter { it.second.lastBusStopId != busStopId }
                    .distinctBy { if (it.second.parentId == 0) it.first.busDirectionId else it.second.parentId }
                    .map { stopAndDirection ->
                        busLineRepository.getAndConvertItem(
                            BusLineSqlBuilder()
                                .withName()
                                .filterById { FilterOption.EQ(it, stopAndDirection.second.busLineId) }
                                .buildSql()
                        ).blockingGet() to stopAndDirection.second
                    }
                    .toList()

                val lines = linesWithDirections
                    .asSequence()
                    .distinctBy { it.first.id }
                    .map { it.first }
                    .toList()
                // Every direction kept after the filters, used to group directions under their
                // line below.
                val directions = linesWithDirections.map { it.second }

                // The id is the list position, not the line's database id.
                lines.mapIndexed { i, line ->
                    LineOnStop(
                        id = i,
                        busLine = line,
                        directions = directions.filter { it.busLineId == line.id }
                    )
                }

            }
            .map<ListScreenModel<LineOnStop>> {
                // An empty result is reported as a Failure rather than an empty Loaded list.
                if (it.isNotEmpty()) ListScreenModel.Loaded(it)
                else ListScreenModel.Failure<LineOnStop>(Throwable("List is empty"))
            }
            .startWith(ListScreenModel.InProgress())
            .onErrorReturn { ListScreenModel.Failure(it) }
            .replay(1)
            .autoConnect(1) { compositeDisposable.add(it) }
    }

    /**
     * The default builder selects all columns; a supplied builder gets the stop filter and
     * grouping added to it.
     */
    open fun loadBusStopDirections(busStopId: Int, sqlBuilder: BusDirectionStopSqlBuilder = BusDirectionStopSqlBuilder().withAll())
            : Observable<ListScreenModel<LineOnStop>> {
        this.busStopId = busStopId

        sqlBuilder
            .filterByBusStopId { FilterOption.EQ(it, busStopId) }
            .groupByBusDirectionId()

        // The emitter is returned but not subscribed here, so its first subscriber starts the
        // mapping.
        busDirectionStopRepository.busDirectionStopListCreator.pushToRelay(sqlBuilder)
        return lineOnStopListModelEmitter
    }

}
