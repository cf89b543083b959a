/*
 * Keeps the sort state for a filtered bus stop list: the chosen SortType, the options offered, and
 * a stream of picked options. Lists pushed into pickedCollectionSortSubject reach
 * pickedCollectionSortEmitter, which skips repeats of the last list and replays the latest one.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import pl.norririo.framework.core_dormeren_framework.collectionSort.CollectionSortOption
import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel

class BaseBusStopFilterViewModel: TitledViewModel() {

    var sortType: SortType = SortType.NAME
    val pickedCollectionSortSubject: Subject<List<CollectionSortOption>> = PublishSubject.create()
    var possibleCollectionSort: List<CollectionSortOption> = ArrayList()
    /**
     * autoConnect(1) subscribes upstream only when the first observer arrives and gives that
     * subscription to compositeDisposable; a PublishSubject does not buffer, so picks pushed
     * before then are dropped.
     */
    val pickedCollectionSortEmitter: Observable<List<CollectionSortOption>> = pickedCollectionSortSubject.distinctUntilChanged()
        .replay(1)
        .autoConnect(1) { compositeDisposable.add(it) }

    fun putPossibleSortOptions(options: List<CollectionSortOption>) {
        possibleCollectionSort = options
    }
}
