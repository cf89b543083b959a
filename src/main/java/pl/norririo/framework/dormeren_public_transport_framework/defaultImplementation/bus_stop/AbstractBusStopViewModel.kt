/*
 * Exposes bus stop data to views as shared reactive streams that are fed by the repository's query
 * relays. Each load pushes a SQL builder into a relay and returns a lazily built emitter. The
 * emitter starts with an in-progress state, wraps each result in a loaded or success model, and
 * turns an error into a failure model. Every emitter replays its latest state, and its upstream
 * connection is added to compositeDisposable. A database change re-pushes the stored queries so
 * that the emitters refresh.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusStopRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.state.ResponseModel
import java.util.concurrent.TimeUnit

abstract class AbstractBusStopViewModel : TitledViewModel() {

    open val repository = BusStopRepository()

    val busStopSubject = BehaviorSubject.create<ListScreenModel<BusStop>>()

    /**
     * Each list result goes through collectionFilterer before it is wrapped, and values pushed to
     * busStopSubject reach subscribers alongside query results. With replay(1) and autoConnect(1),
     * the stream connects on the first subscriber and late subscribers get the latest state.
     */
    val busStopListModelEmitter: Observable<out ListScreenModel<BusStop>> by lazy {
        repository.busStopListCreator.observable
                .map { repository.collectionFilterer.setCollectionAndFilter(it) }
                .map { ListScreenModel.Loaded(it) as ListScreenModel<BusStop> }
                .mergeWith(busStopSubject)
                .startWith(ListScreenModel.InProgress())
                .onErrorReturn { ListScreenModel.Failure(it) }
                .replay(1)
                .autoConnect(1) { compositeDisposable.add(it) }
    }

    val busStopModelEmitter: Observable<ResponseModel<BusStop>> by lazy {
        repository.busStopCreator.observable
                .map { ResponseModel.Success(it) as ResponseModel<BusStop> }
                .startWith(ResponseModel.InProgress())
                .onErrorReturn { ResponseModel.Failure(it) }
                .replay(1)
                .autoConnect(1) { compositeDisposable.add(it) }
    }

    /**
     * skip(1) drops the first text value, and debounce emits only after input has paused for 300
     * ms.
     */
    val nameFilterRelay = BiRxRelay(
            transformer = { s: Subject<CharSequence> ->
                s.map { it.toString() }
                        .observeOn(Schedulers.computation())
                        .skip(1)
                        .debounce(300, TimeUnit.MILLISECONDS)
            }
    )

    open fun loadBusStops(sqlBuilder: BusStopSqlBuilder = BusStopSqlBuilder().withAll())
            : Observable<out ListScreenModel<BusStop>> {
        repository.busStopListCreator.pushToRelay(sqlBuilder)
        return busStopListModelEmitter
    }

    open fun loadBusStop(id: Int, sqlBuilder: BusStopSqlBuilder = BusStopSqlBuilder().withAll())
            : Observable<out ResponseModel<BusStop>> {
        // Adds an id-equality filter to the given builder before pushing it, so a caller's builder
        // is modified.
        sqlBuilder.filterById { FilterOption.EQ(it, id) }
        repository.busStopCreator.pushToRelay(sqlBuilder)
        return busStopModelEmitter
    }

    override fun onDatabaseChange() {
        super.onDatabaseChange()
        // Re-run the last queries so the emitters reload from the changed database
        compositeDisposable.add(repository.busStopListCreator.subject
                .take(1)
                .subscribe {
                    repository.busStopListCreator.pushToRelay(it)
                })
        compositeDisposable.add(repository.busStopCreator.subject
                .take(1)
                .subscribe {
                    repository.busStopCreator.pushToRelay(it)
                })
    }
}
