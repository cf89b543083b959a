/*
 * Exposes bus directions to screens as replayed reactive streams of loading states, one for lists
 * and one for a single entry. The load methods push a query builder into the repository's creators
 * and return the shared emitter, which wraps results as Loaded or Success, starts with InProgress
 * and turns errors into Failure. Custom lists can be merged in, and a database change pushes
 * queries taken from each creator's subject back into it.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusDirectionRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.state.ResponseModel

abstract class AbstractBusDirectionViewModel : TitledViewModel() {
    open val repository: BusDirectionRepository = BusDirectionRepository()

    // Custom lists pushed here are merged into the list emitter
    private val busDirectionSubject = BehaviorSubject.create<ListScreenModel<BusDirection>>()

    /**
     * Built lazily on first access. replay(1) gives each new subscriber the latest state, and
     * autoConnect(1) subscribes upstream once, at the first subscriber, adding that connection to
     * compositeDisposable. After an error the stream ends with Failure.
     */
    val busDirectionListModelEmitter: Observable<out ListScreenModel<BusDirection>> by lazy {
        repository.busDirectionListCreator.observable
            .map<ListScreenModel<BusDirection>> { ListScreenModel.Loaded(it) }
            .mergeWith(busDirectionSubject)
            .startWith(ListScreenModel.InProgress())
            .onErrorReturn { ListScreenModel.Failure(it) }
            .replay(1)
            .autoConnect(1) { compositeDisposable.add(it) }
    }

    val busDirectionModelEmitter: Observable<ResponseModel<BusDirection>> by lazy {
        repository.busDirectionCreator.observable
            .map<ResponseModel<BusDirection>> { ResponseModel.Success(it) }
            .startWith(ResponseModel.InProgress())
            .onErrorReturn { ResponseModel.Failure(it) }
            .replay(1)
            .autoConnect(1) { compositeDisposable.add(it) }
    }

    open fun loadBusDirections(
        sqlBuilder: BusDirectionSqlBuilder = BusDirectionSqlBuilder().withAll()
    ): Observable<out ListScreenModel<BusDirection>> {
        // Pushed before returning, so an emitter that is already connected emits the new result to
        // existing subscribers too.
        repository.busDirectionListCreator.pushToRelay(sqlBuilder)
        return busDirectionListModelEmitter
    }

    open fun loadBusDirection(
        id: Int,
        sqlBuilder: BusDirectionSqlBuilder = BusDirectionSqlBuilder().withAll()
    ): Observable<out ResponseModel<BusDirection>> {
        // Adds the id filter to the given builder itself, so a caller's builder is changed.
        sqlBuilder.filterById { FilterOption.EQ(it, id) }
        repository.busDirectionCreator.pushToRelay(sqlBuilder)
        return busDirectionModelEmitter
    }

    open fun putCustomBusDirections(list: ListScreenModel<BusDirection>) {
        // Skips the repository, so subscribers get this model exactly as passed.
        busDirectionSubject.onNext(list)
    }

    // Re-run the last queries so the emitters pick up the changed data
    override fun onDatabaseChange() {
        super.onDatabaseChange()
        // take(1) ends each subscription after one value, so each database change re-pushes only
        // once.
        compositeDisposable.add(
            repository.busDirectionListCreator.subject.take(1).subscribe {
                repository.busDirectionListCreator.pushToRelay(it)
            }
        )
        compositeDisposable.add(
            repository.busDirectionCreator.subject.take(1).subscribe {
                repository.busDirectionCreator.pushToRelay(it)
            }
        )
    }
}
