package pl.norririo.dormeren.publicTransportCommon.busTime

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusTime

interface BusTimeRepository {

    /** One timetable a day type, in the order of the day types. */
    suspend fun getBusTimes(stopId: BusStopId, directionId: BusDirectionId): List<BusTime>
}
