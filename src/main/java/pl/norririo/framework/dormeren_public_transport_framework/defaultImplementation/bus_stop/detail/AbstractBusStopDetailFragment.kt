/*
 * Shows the details of one bus stop. On each resume it asks the view model to load the stop whose
 * id is in the fragment arguments. When the view state is restored it wires the map button,
 * attaches or recovers the child list of lines at that stop, and subscribes to the view model's
 * emitter. The fragment lifecycle runs that before onResume, so the subscription exists before a
 * load is requested. Each successful stop goes through linkBeforeBusStopLoaded and is bound on the
 * main thread. When observeLocation is true, a location stream then keeps rebinding the user's
 * distance to the stop.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail

import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.annotation.ColorRes

import com.google.android.gms.location.LocationRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiPredicate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import pl.norririo.framework.core.extensions.toMilis
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.AbstractLinesOnStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusStopId
import pl.norririo.library.location_provider_library.extensions.isTheSame
import pl.norririo.library.location_provider_library.location.LocationState
import pl.norririo.library.state.ResponseModel
import pl.norririo.library.state.ResponseState
import pl.norririo.library.view_utils_library.onClick

abstract class AbstractBusStopDetailFragment : ArgumentProcessorFragment() {

    abstract var lineOnStopListFragment: AbstractLinesOnStopListFragment
    abstract val busStopViewModel: AbstractBusStopViewModel
    abstract val busStopBinder: BaseBusStopBinder
    /**
     * Runs inside the map step of the stop stream. The default passes the stop through unchanged.
     * Anything it throws reaches onLinkBeforeBusStopLoadedError and ends that subscription.
     */
    open fun linkBeforeBusStopLoaded(busStop: BusStop): BusStop = busStop
    open fun onMapClick(busStopId: Int) = Unit
    /**
     * Turns a stream error into a FAILURE activity state that carries the throwable's localized
     * message.
     */
    open fun onLinkBeforeBusStopLoadedError(it: Throwable) =
        forceActivityState(ResponseState.FAILURE(it.localizedMessage))

    /**
     * When false, loadBusStop only binds the stop and starts no location updates.
     */
    open val observeLocation: Boolean = true

    @ColorRes
    open val defaultDistanceFromUserTextColor = R.color.black_50

    override fun onResume() {
        super.onResume()
        // Missing arguments or an id of 0 skip the load. Otherwise the stop is requested again on
        // every resume.
        arguments?.getBusStopId()?.takeIf { it != 0 }?.let { busStopViewModel.loadBusStop(it) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // If the layout has no map_button, no click handler is set. Without an id in the
        // arguments, 0 is passed.
        view?.findViewById<View?>(R.id.map_button)?.onClick {
            onMapClick(arguments?.getBusStopId() ?: 0)
        }
        // Only on a fresh start is a new child list added, given the same stop id. After
        // restoration the fragment manager has already recreated the child, so the field is
        // pointed at that instance instead of adding a second one.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            bundle.putBusStopId(arguments?.getBusStopId() ?: 0)
            lineOnStopListFragment.arguments = bundle
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, lineOnStopListFragment).commit()
        } else {
            lineOnStopListFragment = childFragmentManager.findFragmentById(R.id.fragment_container) as AbstractLinesOnStopListFragment
        }
        compositeDisposable.add(
                busStopViewModel.busStopModelEmitter
                        .flatMap<ResponseModel.Success<BusStop>> {
                            // Non-success models are dropped, so only loaded stop data reaches
                            // linkBeforeBusStopLoaded and the binder.
                            if (it is ResponseModel.Success) Observable.just(it) else Observable.empty()
                        }
                        .map { linkBeforeBusStopLoaded(it.data) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            loadBusStop(it)
                        }, {
                            onLinkBeforeBusStopLoadedError(it)
                        }))

        // Gives the binder the colour resource for the distance text, which subclasses can
        // override.
        busStopBinder.setDefaultDistanceFromUserTextColor(defaultDistanceFromUserTextColor)
    }

    protected open fun loadBusStop(busStop: BusStop) {
        if (observeLocation) {
            observeLocation(busStop)
        }
        busStopBinder.bind(busStop)
    }

    private fun observeLocation(data: BusStop) {
        // Uses balanced power accuracy, with intervals of 30 and at fastest 10, both passed
        // through toMilis.
        val locationRequest =
            LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(10L.toMilis())
                .setInterval(30L.toMilis())

        // Keeps only locations from successful states and skips ones isTheSame judges equal to the
        // previous location. The placeholder is prepended after that filter, so it is never
        // compared with real fixes.
        val observeUserLocation = observeUserLocation(locationRequest)
                .subscribeOn(Schedulers.computation())
                .flatMap<Location> { locationStateModel ->
                    if (locationStateModel is LocationState.Success) Observable.just(locationStateModel.location)
                    else Observable.empty()
                }
                .distinctUntilChanged(BiPredicate<Location, Location> { position, previousPosition -> position.isTheSame(previousPosition) })
                // Placeholder location emitted before the first real fix
                .startWith(Location("fake_provider"))
                .observeOn(AndroidSchedulers.mainThread())

        val disposable =
            observeUserLocation.subscribeBy(
                onError = { throw it },
                onNext = {
                    data.calculateDistanceFromUser(it).also { (_, distance) ->
                        busStopBinder.rebindDinstanceFromUser(distance)
                    }
                })
        // Stored with the fragment's other subscriptions so it is disposed together with them.
        compositeDisposable.add(disposable)
    }
}
