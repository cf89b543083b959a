/*
 * Drives a timetable screen. It reads a bus direction id and a bus stop id from the fragment
 * arguments, asks the view models to load them, and binds each successful result through the
 * binders. A loaded direction triggers the line load through its busLineId. A loaded stop can
 * start location updates that rebind the distance text. Loaded times become day tabs, and
 * selecting a tab fills the adapter. Subscriptions are made in onViewStateRestored and loads are
 * requested in onResume, which runs later in the lifecycle, so every emitter already has a
 * subscriber when loading starts.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable

import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationRequest
import com.google.android.material.tabs.TabLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import pl.norririo.framework.core.extensions.toMilis
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusDirectionBinder
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusLineBinder
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusTime
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusStopId
import pl.norririo.library.location_provider_library.extensions.isTheSame
import pl.norririo.library.location_provider_library.location.LocationState
import pl.norririo.library.state.ResponseModel
import pl.norririo.library.state.ResponseState
import pl.norririo.library.view_utils_library.onClick

/**
 * Subclasses supply the view models and binders; every subscription lives in compositeDisposable,
 * which comes from ArgumentProcessorFragment.
 */
abstract class AbstractTimetableFragment : ArgumentProcessorFragment() {

    abstract val busStopViewModel: AbstractBusStopViewModel

    abstract val busLineViewModel: AbstractBusLineViewModel

    abstract val busDirectionViewModel: AbstractBusDirectionViewModel

    abstract val busTimeViewModel: AbstractBusTimeViewModel

    abstract val busStopBinder: BaseBusStopBinder

    abstract val busLineBinder: BaseBusLineBinder

    abstract val busDirectionBinder: BaseBusDirectionBinder

    /**
     * When false, loadBusStop binds the stop but never starts location updates, so the distance
     * text keeps whatever the binder set.
     */
    open val observeLocation = true

    /**
     * Color resource passed to busStopBinder as the last step of onViewStateRestored.
     */
    open val defaultDistanceFromUserTextColor = R.color.black_50

    /**
     * Kept apart from compositeDisposable so a second stop emission can dispose the previous
     * location stream before starting a new one.
     */
    private var locationDisposable: Disposable? = null

    /**
     * Remembered so loadBusTimes can remove the previous listener; without this, each times
     * emission would stack another listener on the same TabLayout.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Lazy because requireContext only works once the fragment is attached, and the adapter is
     * first touched in prepareList.
     */
    protected val timetableAdapter by lazy { TimetableAdapter(requireContext()) }

    companion object {
        /**
         * Bundle key for the selected tab position, written in onSaveInstanceState and read back
         * in loadBusTimes.
         */
        const val tabLayoutIndex = "tabLayoutIndex"
    }

    override fun onResume() {
        super.onResume()

        // A missing bundle or id resolves to 0, which means "not given", so each load below is
        // guarded on its own.
        val busDirectionId = arguments?.getBusDirectionId() ?: 0
        if (busDirectionId != 0) {
            busDirectionViewModel.loadBusDirection(busDirectionId)
        }

        val busStopId = arguments?.getBusStopId() ?: 0
        if (busStopId != 0) {
            busStopViewModel.loadBusStop(busStopId)
        }

        // Times need both ids; for example, direction 12 with stop 0 loads only the direction and
        // no times.
        if (busStopId != 0 && busDirectionId != 0) {
            busTimeViewModel.loadBusTimes(busDirectionId, busStopId)
        }
    }

    protected open fun prepareList() {
        // Uses view!!, so this must run only after the fragment's view exists, as it does from
        // onViewStateRestored.
        view!!.findViewById<RecyclerView>(R.id.hours_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.hours_list).adapter = timetableAdapter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Ids are read again at click time, and either one may reach onMapClick as 0.
        view?.findViewById<View>(R.id.map_button)?.onClick {
            val busStopId = arguments?.getBusStopId() ?: 0
            onMapClick(busStopId, arguments?.getBusDirectionId() ?: 0)
        }

        prepareList()

        // flatMap turns every non-success response into an empty stream, so loading and failure
        // states never reach the binder. Any stream error ends that subscription and goes to
        // onLinkBeforeTimetableLoadedError.
        compositeDisposable.add(busDirectionViewModel.busDirectionModelEmitter
            .flatMap {
                when {
                    it is ResponseModel.Success -> Observable.just(it)
                    else -> Observable.empty()
                }
            }
            .map {
                // The hook runs before observeOn, on whatever thread the emitter uses, not on the
                // main thread.
                linkBeforeBusDirectionLoaded(it.data)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadBusDirection(it)
            }, {
                onLinkBeforeTimetableLoadedError(it)
            }))

        // Emissions here come from the busLineViewModel.loadBusLine request made in
        // loadBusDirection.
        compositeDisposable.add(busLineViewModel.busLineModelEmitter
            .flatMap {
                when {
                    it is ResponseModel.Success -> Observable.just(it)
                    else -> Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadBusLine(it.data)
            }, {
                onLinkBeforeTimetableLoadedError(it)
            }))

        compositeDisposable.add(busStopViewModel.busStopModelEmitter
            .flatMap {
                when {
                    it is ResponseModel.Success -> Observable.just(it)
                    else -> Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadBusStop(it.data)
            }, {
                onLinkBeforeTimetableLoadedError(it)
            }))

        // A local var captured by the lambda, so it can be cleared after the first Loaded
        // emission.
        var pendingState = savedInstanceState
        compositeDisposable.add(busTimeViewModel.busTimeListModelEmitter
            .flatMap {
                when {
                    it is ListScreenModel.Loaded -> Observable.just(it)
                    else -> Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The bundle captured in onViewStateRestored restores the selected tab on the
                // first load only.
                loadBusTimes(it.data, pendingState)
                pendingState = null
            }, {
                onLinkBeforeTimetableLoadedError(it)
            }))
        busStopBinder.setDefaultDistanceFromUserTextColor(defaultDistanceFromUserTextColor)
    }

    open fun onLinkBeforeTimetableLoadedError(it: Throwable) {
        // Every stream error is shown as a FAILURE activity state that carries the throwable's
        // localized message.
        forceActivityState(ResponseState.FAILURE(it.localizedMessage))
    }

    protected open fun loadBusDirection(busDirection: BusDirection) {
        busDirectionBinder.bind(busDirection)

        // Chains direction to line: the line is loaded only after a direction has been bound.
        busLineViewModel.loadBusLine(busDirection.busLineId)
    }

    protected open fun loadBusLine(busLine: BusLine) {
        busLineBinder.bind(busLine)
    }

    protected open fun loadBusStop(busStop: BusStop) {
        busStopBinder.bind(busStop)
        if (observeLocation) observeLocation(busStop)
    }

    protected open fun loadBusTimes(busTimes: List<BusTime>,
                                    savedInstanceState: Bundle?) {
        tabSelectedListener?.let { view!!.findViewById<TabLayout>(R.id.tab_layout).removeOnTabSelectedListener(it) }
        view!!.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // The tab position indexes busTimes directly, so tabs must be created in the same
            // order as the list.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val time = busTimes[tab.position]
                val timetable = TimetableCreator(time).prepareTimetableData()
                timetableAdapter.setData(timetable)
            }
        }.also { tabSelectedListener = it })

        // Tabs are added only when none exist. The listener is attached first, so adding the first
        // tab selects it and fills the adapter from busTimes[0]. Later emissions keep the existing
        // tab labels, while selections index the newest list.
        if (view!!.findViewById<TabLayout>(R.id.tab_layout).tabCount == 0) {
            busTimes.forEach {
                view!!.findViewById<TabLayout>(R.id.tab_layout)
                    .addTab(view!!.findViewById<TabLayout>(R.id.tab_layout).newTab().setText(it.dayName))
            }
        }

        // getTabAt returns null for an out-of-range index, which makes select a no-op. Selecting a
        // different tab fires onTabSelected and reloads the adapter.
        savedInstanceState?.let {
            val tab = view!!.findViewById<TabLayout>(R.id.tab_layout).getTabAt(savedInstanceState.getInt(tabLayoutIndex))
            tab?.select()
        }
    }

    private fun observeLocation(data: BusStop) {
        // Balanced-power request whose fastest interval and normal interval come from 10 and 30
        // passed through toMilis.
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setFastestInterval(10L.toMilis()).setInterval(30L.toMilis())

        locationDisposable?.dispose()
        locationDisposable = observeUserLocation(locationRequest)
            .subscribeOn(Schedulers.computation())
            .flatMap {
                when {
                    it is LocationState.Success -> Observable.just(it.location)
                    else -> Observable.empty()
                }
            }
            .distinctUntilChanged { current, previous ->
                current.isTheSame(previous)
            }
            .startWith(Location("fake_provider"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { throw it }, onNext = {
                val result = data.calculateDistanceFromUser(it)
                busStopBinder.rebindDinstanceFromUser(result.second)
            })
        // Also added to compositeDisposable, so the stream is disposed together with the
        // fragment's other subscriptions.
        compositeDisposable.add(locationDisposable!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored when there is no view; Bundle.getInt then returns 0 on restore, which
        // selects the first tab.
        view?.let { outState.putInt(tabLayoutIndex, it.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition) }
    }

    /**
     * Hook applied to each loaded direction before binding; by default it returns the direction
     * unchanged.
     */
    open fun linkBeforeBusDirectionLoaded(busDirection: BusDirection) = busDirection

    /**
     * No-op by default; either id may be 0 when its argument was absent.
     */
    open fun onMapClick(busStopId: Int,
                        busDirectionId: Int) {
    }
}
