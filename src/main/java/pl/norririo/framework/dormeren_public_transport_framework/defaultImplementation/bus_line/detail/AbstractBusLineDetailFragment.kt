/*
 * Shows one bus direction with its bus line and an embedded list of that direction's stops.
 * onViewStateRestored wires the map button, attaches or re-finds the child stop list, and
 * subscribes to both view models' emitters. onResume then asks the direction view model to load
 * the id from the arguments. Each successful direction passes through
 * linkBeforeBusDirectionLoaded, is bound, and triggers a line load by its busLineId. The line's
 * successful result is then bound by the line binder.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusDirectionBinder
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusLineBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusDirectionId
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.state.ResponseModel
import pl.norririo.library.state.ResponseState
import pl.norririo.library.view_utils_library.onClick

abstract class AbstractBusLineDetailFragment: ArgumentProcessorFragment() {

    abstract val busDirectionBinder: BaseBusDirectionBinder
    abstract val busLineBinder: BaseBusLineBinder

    abstract val busDirectionViewModel: AbstractBusDirectionViewModel
    abstract val busLineViewModel: AbstractBusLineViewModel

    abstract var busStopListFragment: AbstractBusStopListInLineFragment

    override fun onResume() {
        super.onResume()
        // A missing argument falls back to 0, which counts as no direction and skips loading; the
        // map click and the child filter use the same fallback.
        val busDirectionId = arguments?.getBusDirectionId() ?: 0
        if (busDirectionId != 0) {
            busDirectionViewModel.loadBusDirection(busDirectionId)
        }
    }

    /**
     * Empty hook; it gets the id read at click time, so it gets 0 when the arguments lack one.
     */
    open fun onMapClick(busDirectionId: Int) {

    }

    /**
     * Runs in the map step, before observeOn, so it runs on the emitter's thread; anything it
     * throws goes to onLinkBeforeBusDirectionLoadedError and ends that subscription.
     */
    open fun linkBeforeBusDirectionLoaded(
        busDirection: BusDirection
    ): BusDirection {
        return busDirection
    }

    /**
     * Also the error handler of the bus line stream; it turns the throwable's localized message
     * into a FAILURE state for the activity.
     */
    open fun onLinkBeforeBusDirectionLoadedError(it: Throwable) {
        val newState = ResponseState.FAILURE(it.localizedMessage)
        forceActivityState(newState)
    }

    /**
     * The line is only requested from inside this step, so line data always follows a loaded
     * direction.
     */
    protected open fun loadBusDirection(busDirection: BusDirection) {
        busDirectionBinder.bind(busDirection)
        busLineViewModel.loadBusLine(busDirection.busLineId)
    }

    protected open fun loadBusLine(busLine: BusLine) {
        busLineBinder.bind(busLine)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        getView()?.findViewById<View>(R.id.map_button)?.onClick {
            onMapClick(arguments?.getBusDirectionId() ?: 0)
        }

        val busDirectionId = arguments?.getBusDirectionId() ?: 0

        // On first creation the child is added here; after restore the fragment manager has
        // already recreated it, so the existing instance is looked up and replaces the field's
        // value.
        if (savedInstanceState == null) {
            busStopListFragment.arguments = Bundle().apply {
                putBusDirectionId(busDirectionId)
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, busStopListFragment)
                .commit()
        } else {
            val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
            // The cast assumes the container holds this fragment type.
            busStopListFragment = fragment as AbstractBusStopListInLineFragment
        }

        // Loads the list right away if the child view exists, otherwise queues it until it does
        val onViewCreatedTransmitter = busStopListFragment.onViewCreatedTransmitter
        // The child list is filtered to rows whose direction id equals the argument, for example 0
        // when none was passed.
        val loadAction: AbstractBusStopListInLineFragment.() -> Unit = {
            loadList { builder ->
                builder.filterByBusDirectionId { FilterOption.EQ(it, busDirectionId) }
            }
        }
        val transmitterFragment = onViewCreatedTransmitter.fragment
        // If the child's onViewCreated has not run yet, the action is queued; the unchecked cast
        // only widens the receiver to fit the list's Fragment type. If the transmitter holds
        // another fragment type, nothing is loaded.
        if (transmitterFragment is AbstractBusStopListInLineFragment) {
            if (!onViewCreatedTransmitter.methodExecuted) {
                @Suppress("UNCHECKED_CAST")
                onViewCreatedTransmitter.fragmentRunnables.add(loadAction as Fragment.() -> Unit)
            } else {
                loadAction(transmitterFragment)
            }
        }

        // Both subscriptions are added each time this method runs.
        compositeDisposable.apply {
            add(busDirectionViewModel
                .busDirectionModelEmitter
                .flatMap {
                    // Loading and failure models are mapped to an empty Observable, so only
                    // Success data reaches the binders.
                    when (it) {
                        is ResponseModel.Success -> Observable.just(it)
                        else -> Observable.empty()
                    }
                }
                .map {
                    linkBeforeBusDirectionLoaded(it.data)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        loadBusDirection(it)
                    },
                    {
                        onLinkBeforeBusDirectionLoadedError(it)
                    })
            )

            add(busLineViewModel
                .busLineModelEmitter
                .flatMap {
                    // Same filter as the direction stream; errors here also go to
                    // onLinkBeforeBusDirectionLoadedError.
                    when (it) {
                        is ResponseModel.Success -> Observable.just(it)
                        else -> Observable.empty()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        loadBusLine(it.data)
                    },
                    {
                        onLinkBeforeBusDirectionLoadedError(it)
                    }
                ))
        }
    }
}
