/*
 * Keeps the two chosen stop ids and the departure time of a search screen in subjects and derives
 * streams from them. Views push ids into the subjects. Each id is loaded as a stop record, and a
 * boolean stream says whether the pair can be searched. revertStops swaps the two ids.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import pl.norririo.framework.core_dormeren_framework.view_model.TitledViewModel
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.repository.BusStopRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

open class AbstractPublicTransportIntroViewModel : TitledViewModel() {
    open val repository = BusStopRepository()

    val firstStopSubject = BehaviorSubject.create<Int>()
    val lastStopSubject = BehaviorSubject.create<Int>()
    val departureTimeSubject = BehaviorSubject.create<SearchTime>()

    val fistStopEmitter: Observable<BusStop> by lazy {
        firstStopSubject.map { loadEntity(it) }
    }

    val lastStopEmitter: Observable<BusStop> by lazy {
        lastStopSubject.map { loadEntity(it) }
    }

    /**
     * Both sources start at -1 so that a value comes out before both stops are picked. The result
     * is true only when both stops are set and differ: (-1, 5) and (5, 5) give false, and (3, 5)
     * gives true.
     */
    val stopsFilledEmitter: Observable<Boolean> by lazy {
        Observables.combineLatest(firstStopSubject.startWith(-1), lastStopSubject.startWith(-1)).map {
            (it.first == -1 || it.second == -1 || it.first == it.second).not()
        }
    }

    val departureTimeEmitter: Observable<SearchTime> by lazy {
        departureTimeSubject
    }

    fun revertStops() {
        // A stop that is not chosen yet is read as -1, which stopsFilledEmitter treats as unset.
        val first = if (firstStopSubject.hasValue()) firstStopSubject.value ?: -1 else -1
        val last = if (lastStopSubject.hasValue()) lastStopSubject.value ?: -1 else -1
        firstStopSubject.onNext(last)
        lastStopSubject.onNext(first)
    }

    internal fun loadEntity(stopId: Int): BusStop {
        val sql = BusStopSqlBuilder()
                .withName()
                .filterById { FilterOption.EQ(it, stopId) }
                .buildSql()
        // Blocks the caller until the query for the stop with this id finishes, so the mapping
        // runs on whatever thread the subject emits on.
        return repository.getAndConvertItem(sql).blockingGet()
    }
}
