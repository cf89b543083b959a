package pl.norririo.dormeren.publicTransportCommon.busStop.repository

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId

interface BusStopRepository {

    /** Every stop, by name. */
    suspend fun getBusStops(): List<BusStop>

    /** The stops of a direction, in the order the vehicle calls at them. */
    suspend fun getBusStops(directionId: BusDirectionId): List<BusStop>

    /** The stop; with [directionId], only if the direction calls at it. */
    suspend fun getBusStop(id: BusStopId, directionId: BusDirectionId?): BusStop?
}
