/*
 * Serves bus lines to screens as reactive state. A load call pushes an SQL builder into a
 * repository creator. The matching emitter maps that creator's results to screen models and shares
 * them between subscribers. A database change re-pushes the builders the creators last hold, so
 * open screens reload with their current filters.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusLineSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusLineRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.state.ResponseModel

abstract class AbstractBusLineViewModel : TitledViewModel() {

    open val repository: BusLineRepository = BusLineRepository()

    /**
     * The result reaches subscribers through the shared emitter, which is also returned, so
     * callers may subscribe to it or ignore it.
     */
    open fun loadBusLines(sqlBuilder: BusLineSqlBuilder = BusLineSqlBuilder().withAll()): Observable<out ListScreenModel<BusLine>> {
        repository.busLineListCreator.pushToRelay(sqlBuilder)
        return busLineListModelEmitter
    }

    open fun loadBusLine(id: Int, sqlBuilder: BusLineSqlBuilder = BusLineSqlBuilder().withAll()): Observable<out ResponseModel<BusLine>> {
        // The caller's builder is changed in place with an equality filter on the id, so a reused
        // builder keeps this filter.
        sqlBuilder.filterById { FilterOption.EQ(it, id) }
        repository.busLineCreator.pushToRelay(sqlBuilder)
        return busLineModelEmitter
    }

    override fun onDatabaseChange() {
        super.onDatabaseChange()
        // take(1) reads a single builder from each creator and pushes it back once, which reruns
        // the same query against the changed data.
        compositeDisposable.add(repository.busLineListCreator.subject.take(1).subscribe { repository.busLineListCreator.pushToRelay(it) })
        compositeDisposable.add(repository.busLineCreator.subject.take(1).subscribe { repository.busLineCreator.pushToRelay(it) })
    }

    private val busLineSubject: BehaviorSubject<ListScreenModel<BusLine>> = BehaviorSubject.create()

    /**
     * InProgress comes first, and an error becomes a Failure that ends the stream.
     * replay(1).autoConnect(1) connects on the first subscriber and gives each later one the
     * latest model. The connection is added to compositeDisposable so it is cleared along with the
     * view model.
     */
    val busLineListModelEmitter: Observable<out ListScreenModel<BusLine>> by lazy {
        repository.busLineListCreator.observable.map<ListScreenModel<BusLine>> {
            ListScreenModel.Loaded(it)
        }.mergeWith(busLineSubject)
                .startWith(ListScreenModel.InProgress())
                .onErrorReturn { ListScreenModel.Failure(it) }
                .replay(1).autoConnect(1) { compositeDisposable.add(it) }
    }

    val busLineModelEmitter: Observable<ResponseModel<BusLine>> by lazy {
        repository.busLineCreator.observable.map<ResponseModel<BusLine>> { ResponseModel.Success(it) }
                .startWith(ResponseModel.InProgress())
                .onErrorReturn { ResponseModel.Failure(it) }
                .replay(1).autoConnect(1) { compositeDisposable.add(it) }
    }
}
