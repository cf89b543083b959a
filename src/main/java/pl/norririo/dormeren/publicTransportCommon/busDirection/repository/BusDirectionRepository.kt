/*
 * Declares suspending reads of line directions, filtered by line, by id or by the stop they call
 * at.
 */
package pl.norririo.dormeren.publicTransportCommon.busDirection.repository

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId

interface BusDirectionRepository {

    /**
     * Every direction, with no filter.
     */
    suspend fun getBusDirections(): List<BusDirection>

    suspend fun getBusDirections(lineId: BusLineId): List<BusDirection>

    /**
     * Null when no direction has the id.
     */
    suspend fun getBusDirection(id: BusDirectionId): BusDirection?

    /** The directions that call at the stop, one group a line. */
    suspend fun getGroupedBusDirections(stopId: BusStopId): List<BusDirectionGroup>
}
