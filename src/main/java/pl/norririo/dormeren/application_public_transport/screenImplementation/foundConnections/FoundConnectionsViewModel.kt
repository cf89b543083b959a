/*
 * Loads bus connections between two stops as a paged list and exposes the screen state as a
 * StateFlow. Every result emitted to viewResult is folded into the current state by the collector
 * started in init, so Loading, Success and Failure all reach the UI by the same path. load looks
 * up both stops, builds a data source and factory, and collects paged lists as Success results
 * through ConnectionPagesCollector. An exception during that setup becomes a Failure.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewResult
import pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewState
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.publicTransportRepository.busConnections.BusConnectionDataSource
import pl.norririo.dormeren.publicTransportRepository.busConnections.BusConnectionDataSourceFactory
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class FoundConnectionsViewModel(
    internal val busStopRepository: BusStopRepository,
    internal val busDirectionRepository: BusDirectionRepository,
    internal val controlledBusRouter: ControlledBusRouter
) : ViewModel() {

    /**
     * Both fields stay null until load has looked up the stops; the data source is created first
     * so the factory can wrap it.
     */
    internal var busConnectionDataSource: BusConnectionDataSource? = null
    internal var busConnectionDataSourceFactory: BusConnectionDataSourceFactory? = null

    private val block = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    /**
     * Created with no replay or buffer, so a result emitted while no collector is subscribed is
     * dropped; the init collector stays subscribed for the scope's life.
     */
    internal val viewResult = MutableSharedFlow<FoundConnectionsViewResult>()
    private val mutableViewState = MutableStateFlow(FoundConnectionsViewState())
    val viewState: StateFlow<FoundConnectionsViewState> = mutableViewState

    init {
        // toViewState gets viewState.value as its base, and its output replaces the state.
        viewResult.onEach { result ->
            mutableViewState.emit(result.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    /**
     * Placeholders are on, pages hold 5 items, and the next page is requested once the user is
     * within 5 items of the loaded edge.
     */
    internal val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(true)
        .setPageSize(5)
        .setPrefetchDistance(5)
        .build()

    fun load(
        firstBusStopId: BusStopId?,
        lastBusStopId: BusStopId?,
        date: Date?,
    ) {
        block.executeOnce("loadConnections") {
            viewModelScope.launch {
                // Loading is emitted before any lookup, so the screen shows progress while the
                // stops are fetched.
                viewResult.emit(FoundConnectionsViewResult.Loading)
                try {
                    // A null firstBusStopId or lastBusStopId, or a stop that is not found, throws
                    // here, inside the try, and ends as a Failure result.
                    val firstBusStop = busStopRepository.getBusStop(
                        firstBusStopId!!,
                        null
                    )!!
                    val lastBusStop = busStopRepository.getBusStop(
                        lastBusStopId!!,
                        null
                    )!!
                    busConnectionDataSource = BusConnectionDataSource(
                        this,
                        busStopRepository,
                        busDirectionRepository,
                        controlledBusRouter
                    ).also {
                        it.initBusStops(firstBusStopId, lastBusStopId, date)
                    }

                    busConnectionDataSourceFactory = BusConnectionDataSourceFactory(
                        busConnectionDataSource!!
                    )

                    // drop(1) skips the first list the LiveData flow yields, so only later lists
                    // become Success results.
                    val busConnectionPagedListFlow =
                        LivePagedListBuilder(
                            busConnectionDataSourceFactory!!,
                            pagedListConfig
                        ).build()
                            .asFlow()
                            .drop(1)

                    // Collection runs in a child coroutine, so an exception raised while
                    // collecting is not caught by the surrounding try; it propagates through the
                    // scope instead.
                    launch {
                        busConnectionPagedListFlow.collect(
                            ConnectionPagesCollector(
                                this@FoundConnectionsViewModel,
                                firstBusStop,
                                lastBusStop
                            )
                        )
                    }
                } catch (exception: Throwable) {
                    // The caught exception is wrapped in RequestFailure, with null as the second
                    // argument.
                    viewResult.emit(
                        FoundConnectionsViewResult.Failure(
                            RequestFailure(exception),
                            null
                        )
                    )
                }
            }
        }
    }
}
