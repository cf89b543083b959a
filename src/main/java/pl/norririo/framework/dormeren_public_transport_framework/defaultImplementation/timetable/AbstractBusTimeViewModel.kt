/*
 * Exposes the bus times for one direction at one stop as a stream of list screen states.
 * loadBusTimes looks up the direction-stop row, narrows the time query to it and pushes the query
 * to the repository's relay. The results reach subscribers through busTimeListModelEmitter.
 * onDatabaseChange refreshes the data by pushing the last query builders again.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusTimeSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusTime
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusDirectionRepository
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusTimeRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

abstract class AbstractBusTimeViewModel : TitledViewModel() {
    /**
     * States pushed here are merged into busTimeListModelEmitter alongside the repository's Loaded
     * states, so a subclass can emit states without running a new query.
     */
    val busTimeSubject = BehaviorSubject.create<ListScreenModel<BusTime>>()

    /**
     * Open so that a subclass can supply its own repository; the lazy emitter reads this property
     * only on first access.
     */
    open val repository: BusTimeRepository = BusTimeRepository()

    // Shared stream of list states; the latest state is replayed to new subscribers.
    val busTimeListModelEmitter: Observable<out ListScreenModel<BusTime>> by lazy {
        // Subscribers first get InProgress. An error becomes a single Failure state and ends the
        // stream. replay(1) keeps the latest state for late subscribers. autoConnect(1) subscribes
        // upstream when the first observer arrives and gives the connection's disposable to
        // compositeDisposable, so it is released with the view model.
        repository.busTimeListCreator
            .observable
            .map { ListScreenModel.Loaded(it) as ListScreenModel<BusTime> }
            .mergeWith(busTimeSubject)
            .startWith(ListScreenModel.InProgress())
            .onErrorReturn {
                ListScreenModel.Failure(it)
            }
            .replay(1)
            .autoConnect(1) {
                compositeDisposable.add(it)
            }
    }

    override fun onDatabaseChange() {
        super.onDatabaseChange()
        // take(1) reads the builder the subject currently holds and pushes it back to the relay,
        // so the last list query runs again against the changed data.
        compositeDisposable.add(
            repository.busTimeListCreator.subject.take(1).subscribe { sqlBuilder ->
                repository.busTimeListCreator.pushToRelay(
                    sqlBuilder
                )
            }
        )
        // The single-item creator is re-run the same way.
        compositeDisposable.add(
            repository.busTimeCreator.subject.take(1).subscribe { sqlBuilder -> repository.busTimeCreator.pushToRelay(sqlBuilder) }
        )
    }

    open fun loadBusTimes(busDirectionId: Int, busStopId: Int, sqlBuilder: BusTimeSqlBuilder = BusTimeSqlBuilder().withAll()): Observable<out ListScreenModel<BusTime>> {
            // blockingGet holds the calling thread until the direction-stop row matching both the
            // stop id and the direction id is read.
            val direction: BusDirection = BusDirectionRepository().getAndConvertItem(
                BusDirectionStopSqlBuilder()
                    .filterByBusStopId {
                        FilterOption.EQ(
                            it,
                            busStopId
                        )
                    }.filterByBusDirectionId {
                        FilterOption.EQ(
                            it,
                            busDirectionId
                        )
                    }
                    .buildSql()
            ).blockingGet()
        // Times are matched by the id of the row found above, not by the two ids passed in.
        sqlBuilder.filterByBusDirectionStopId {
            FilterOption.EQ(
                it,
                direction.id
            )
        }

        // Pushing the builder makes the repository run the query. Its results arrive on the shared
        // emitter returned below, which is the same object on every call.
        repository
            .busTimeListCreator.pushToRelay(
                sqlBuilder
            )

        return busTimeListModelEmitter
    }
}
