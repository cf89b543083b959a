/*
 * Turns each paged list of bus connections from a collected flow into a success result carrying
 * the fixed first and last stops, and emits it to the view model.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections

import androidx.paging.PagedList
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewResult
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

internal class ConnectionPagesCollector(
    private val model: FoundConnectionsViewModel,
    private val firstBusStop: BusStop?,
    private val lastBusStop: BusStop?
) : FlowCollector<PagedList<BusConnection>> {

    /**
     * A null stop makes the !! throw on the first page rather than at construction.
     */
    override suspend fun emit(value: PagedList<BusConnection>) {
        model.viewResult.emit(
            FoundConnectionsViewResult.Success(
                firstBusStop!!,
                lastBusStop!!,
                value
            )
        )
    }
}
