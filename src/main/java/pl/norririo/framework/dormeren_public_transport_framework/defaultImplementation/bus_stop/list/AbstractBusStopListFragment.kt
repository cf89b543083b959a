/*
 * Base fragment for a bus stop list that loads stops through the view model and turns the emitted
 * list into a Flowable of sorted lists paired with a scroll tag. Only Loaded list models are
 * combined with the user's location, so distances are recomputed from each successful fix before
 * the repository's entity sorter orders the list. Sort choices come from an activity-scoped filter
 * view model, and name filtering comes from the view model's relay. Both write currentListTag and
 * push the filterer's collection into customListSubject. The switchMap reads currentListTag and
 * resets it, so a scroll-to-top request applies to exactly one emitted list.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationRequest
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import pl.norririo.framework.core.extensions.toMilis
import pl.norririo.framework.core_database.filterer.Filterer
import pl.norririo.framework.core_dormeren_framework.collectionSort.CollectionComparatorManager
import pl.norririo.framework.core_dormeren_framework.filterAndSort.SearchComparator
import pl.norririo.framework.core_dormeren_framework.list.AbstractBasicListFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view.SwipeToDelete
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.lists.recyclerView.ScreenModelTag
import pl.norririo.library.location_provider_library.extensions.isTheSameLocation
import pl.norririo.library.location_provider_library.location.LastLocation
import pl.norririo.library.location_provider_library.location.LocationState
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.library.state.ResponseState
import pl.norririo.library.view_utils_library.toast

abstract class AbstractBusStopListFragment : AbstractBasicListFragment() {

    /**
     * Sort and name-filter subscriptions push the filterer's current collection into this subject
     * as a Loaded model.
     */
    protected open val customListSubject: Subject<ListScreenModel<BusStop>> by lazy {
        viewModel.busStopSubject
    }
    /**
     * Written from the sort and filter subscriptions and consumed once in the switchMap of
     * transformToFlowable.
     */
    var currentListTag = ScreenModelTag.EMPTY_TAG

    /**
     * When false, the location stream becomes a single Disabled state, so distances are never
     * recomputed.
     */
    open val observeLocation = true
    /**
     * When false, no sort subscription is registered and the loaded list is emitted unsorted.
     */
    open val observeSorting = true

    abstract val viewModel: AbstractBusStopViewModel
    override val defaultSqlBuilder = BusStopSqlBuilder().withAll()

    override fun loadEntities(builder: SqlBuilder) {
        // Any builder that is not a BusStopSqlBuilder fails this cast with a ClassCastException.
        loadEntities(builder as BusStopSqlBuilder)
    }

    /**
     * Synchronized on the fragment instance, so concurrent load requests run one at a time.
     */
    @Synchronized
    protected open fun loadEntities(sqlBuilder: BusStopSqlBuilder) {
        viewModel.loadBusStops(sqlBuilder)

    }

    override val listEmitter: Observable<out ListScreenModel<BusStop>> by lazy {
        viewModel.busStopListModelEmitter
    }
    protected open val collectionFilterer: Filterer.OnCollection<BusStop> by lazy {
        viewModel.repository.collectionFilterer
    }
    override val stateEmitter: Observable<ResponseState> by lazy {
        // Each list model is mapped to its ResponseState, so state and list come from the same
        // emitter.
        viewModel.busStopListModelEmitter.map { it.toState() }
    }


    open val filterViewModel by lazy {
        // Scoped to the activity, so the sort type and picked sort options are shared with other
        // fragments in it. activity!! throws if the fragment is not attached on first access.
        ViewModelProviders.of(activity!!).get(BaseBusStopFilterViewModel::class.java)
    }
    private val comparatorManager by lazy {
        CollectionComparatorManager(BusStop.comparators)
    }

    override val swipeHandler by lazy {
        // Swiping is handled but does nothing to the item.
        object : SwipeToDelete(context) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }
    }

    fun getSortType() = filterViewModel.sortType
    /**
     * Toggles between the two sort types. If distance sorting is refused because there is no
     * location, sortType stays NAME.
     */
    fun changeSorting() {
        val sortType = filterViewModel.sortType
        when (sortType) {
            SortType.NAME -> {
                sortByDistance()
            }
            SortType.DISTANCE -> {
                sortByName()
            }
        }
    }


    fun sortByDistance() {
        // sortType changes only for a Success state; every other state shows a toast and leaves
        // the current sort unchanged.
        val lastUserLocation = LastLocation.getLastUserLocation()
        when (lastUserLocation) {
            is LocationState.Success -> {
                filterViewModel.sortType = SortType.DISTANCE
                // The picked sort list is replaced by a single distance option rather than
                // appended to.
                filterViewModel.pickedCollectionSortSubject.onNext(listOf(BusStop.distanceComparator.createCollectionSortOption()))
            }
            LocationState.Disabled -> {
                toast(getString(R.string.location_disabled))
            }
            LocationState.PermissionDenied -> {
                toast(getString(R.string.location_permission_denied))
            }
            LocationState.Error -> {
                toast(getString(R.string.error_occurred))
            }
        }
    }

    fun sortByName() {
        filterViewModel.sortType = SortType.NAME
        // Replaces the picked sorts with a single name option and needs no location.
        filterViewModel.pickedCollectionSortSubject.onNext(listOf(BusStop.nameComparator.createCollectionSortOption()))

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Registers a new name-filter subscription each time the view state is restored.
        prepareNameCollectionFiltering()
    }

    /**
     * Returns a copy with the new distance fields, leaving the passed entity as it was.
     */
    open fun copyWithNewDistance(entity: BusStop, newDistance: String, newNumberDistance: Long) =
        entity.copy(
            distanceFromUser = newDistance,
            numberDistanceFromUser = newNumberDistance
        )

    override fun transformToFlowable(listEmitter: Observable<*>): Flowable<*> {

        // The sort subscription is added to compositeDisposable each time this method is called.
        if (observeSorting) {
            observeSortList()
        }
        val observableList = listEmitter
            .subscribeOn(Schedulers.computation())
            .flatMap {
                // Loading and error models are dropped, so nothing is combined until the first
                // Loaded list arrives.
                if (it is ListScreenModel.Loaded<*>) {
                    Observable.just(it)
                } else {
                    Observable.empty<Any>()
                }
            }

        // Updates use balanced power accuracy, with the 10 and 30 values converted by toMilis.
        // Repeated states for the same location are dropped. startWith supplies the last known
        // location so combineLatest can emit as soon as a list arrives.
        val observableLocation = if (observeLocation) {
            observeUserLocation(
                LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setFastestInterval(10L.toMilis()).setInterval(30L.toMilis())
            )
                .subscribeOn(Schedulers.computation())
                .distinctUntilChanged { t1: LocationState, t2: LocationState -> isTheSameLocation(t1, t2) }
                .delay(50, TimeUnit.MILLISECONDS)
                .startWith(LastLocation.getLastUserLocation())
        } else {
            // A single Disabled value lets combineLatest emit on every list without distance
            // calculation.
            Observable.just<LocationState>(LocationState.Disabled)
        }

        // Emits once both streams have produced a value, then again on every new location or list.
        val listFlowable = Observable.combineLatest<LocationState, Any, Pair<LocationState, Any>>(
            observableLocation,
            observableList,
            BiFunction { t1: LocationState, t2: Any -> Pair<LocationState, Any>(t1, t2) })
            .subscribeOn(Schedulers.computation())
            .switchMap { item ->
                var data = (item.second as ListScreenModel.Loaded<BusStop>).data
                val locationState = item.first
                // Distances are recomputed only for a successful fix. Otherwise the stops keep the
                // distance values they already carry.
                if (locationState is LocationState.Success) {
                    data = calculateDistance(data, locationState.location)
                }
                val sorted = if (observeSorting) {
                    // Orders the list with the comparators most recently set in observeSortList.
                    viewModel.repository.getEntitySorter().sort(data.toMutableList())
                } else {
                    data
                }
                // currentListTag is read when the list is emitted. Sort and name-filter changes
                // set it to SCROLL_TO_TOP, and it is reset here once emitted.
                val tag = currentListTag
                currentListTag = ScreenModelTag.EMPTY_TAG
                Observable.just(Pair(sorted.toMutableList(), tag))
            }
            .toFlowable(BackpressureStrategy.LATEST)

        return listFlowable
    }

    /**
     * Copies only the stops whose distance text changed. For example, a stop already showing the
     * same text keeps its old numeric distance.
     */
    private fun calculateDistance(items: List<BusStop>, first: Location): List<BusStop> {
        val list = items.toMutableList()
        items.forEachIndexed { index, busStop ->
            val (distance, userDistance) = busStop.calculateDistanceFromUser(first)
            if (userDistance != busStop.distanceFromUser)
                list[index] = copyWithNewDistance(busStop, userDistance, distance.toLong())
        }
        return list

    }

    open fun observeSortList() {
        // Offers every comparator from BusStop.comparators as a selectable sort option.
        filterViewModel.putPossibleSortOptions(BusStop.comparators.map { it.createCollectionSortOption() })
        compositeDisposable.add(filterViewModel.pickedCollectionSortEmitter
            .subscribeOn(Schedulers.computation())
            .map { it.map { comparatorManager.getByCollectionSortOption(it) } }
            .map { it.filterNotNull().map { it.comparator } }
            .map { it.map { Comparator<BusStop> { it1, it2 -> it(it1, it2) } } }
            .subscribe {
                viewModel.repository.getEntitySorter().setSortComparators(it)
                currentListTag = ScreenModelTag.SCROLL_TO_TOP
                // Re-emits the filterer's current collection so the new sort is applied to it.
                customListSubject.onNext(ListScreenModel.Loaded(collectionFilterer.collection.toList()))
            }
        )
    }

    /**
     * By default a stop matches when SearchComparator.compare accepts the filter text against the
     * stop's name.
     */
    fun prepareNameCollectionFiltering(namePredicate: (String, BusStop) -> Boolean = { name, busStop -> SearchComparator.compare(name, busStop.name) }) {
        compositeDisposable.add(viewModel.nameFilterRelay
            .observable
            .map {
                // An empty filter text removes the name filter instead of matching everything
                if (it.isEmpty())
                    // Adding and removing use the same key, so this filter is tracked separately
                    // from any others on the filterer.
                    collectionFilterer.removeFilter("bus_stop.name")
                else
                    collectionFilterer.addFilter("bus_stop.name") { it1 -> namePredicate(it, it1) }
                // The filterer's result becomes the list that is pushed to customListSubject.
                collectionFilterer.filter()
            }
            .subscribeBy(onError = { throw  it }, onNext = {
                currentListTag = ScreenModelTag.SCROLL_TO_TOP
                customListSubject.onNext(ListScreenModel.Loaded(it))
            })
        )
    }
}
