/*
 * Exposes bus direction stops as list-screen states: a query builder pushed to the repository's
 * list creator yields Loaded results, which are merged with any models put on
 * busDirectionStopSubject. The shared stream starts with InProgress, ends with Failure on error
 * and replays its latest model. On database changes, the creators' latest inputs are pushed back
 * to their relays.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel.Failure
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel.InProgress
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel.Loaded
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirectionStop
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusDirectionStopRepository

abstract class AbstractBusDirectionStopViewModel : TitledViewModel() {

  open val repository = BusDirectionStopRepository()

  val busDirectionStopSubject = BehaviorSubject.create<ListScreenModel<BusDirectionStop>>()

  /**
   * autoConnect(1) subscribes upstream at the first subscriber and adds that subscription to
   * compositeDisposable, so it is tied to the view model rather than to any one subscriber.
   */
  val busDirectionStopListModelEmitter: Observable<out ListScreenModel<BusDirectionStop>> by lazy {
    repository.busDirectionStopListCreator
        .observable
        .map { Loaded(it) as ListScreenModel<BusDirectionStop> }
        .mergeWith(busDirectionStopSubject)
        .startWith(InProgress())
        .onErrorReturn { Failure(it) }
        // Keeps the latest model; the upstream subscription is tracked by compositeDisposable
        .replay(1)
        .autoConnect(1) { compositeDisposable.add(it) }
  }

  /**
   * Each call pushes a new query but returns the same shared emitter, so InProgress appears only
   * at first connection.
   */
  open fun loadBusDirectionStops(sqlBuilder: BusDirectionStopSqlBuilder = BusDirectionStopSqlBuilder()
      .withAll()): Observable<out ListScreenModel<BusDirectionStop>> {
    repository.busDirectionStopListCreator.pushToRelay(sqlBuilder)
    return busDirectionStopListModelEmitter
  }

  override fun onDatabaseChange() {
    super.onDatabaseChange()
    // take(1) reads a single value and then unsubscribes, so each change re-pushes it only once.
    compositeDisposable.add(repository.busDirectionStopListCreator.subject
        .take(1).subscribe(
            { repository.busDirectionStopListCreator.pushToRelay(it) }))

    compositeDisposable.add(repository.busDirectionStopCreator.subject
        .take(1).subscribe(
            { repository.busDirectionStopCreator.pushToRelay(it) }))
  }


}
