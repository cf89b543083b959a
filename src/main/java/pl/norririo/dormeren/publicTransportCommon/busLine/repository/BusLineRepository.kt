package pl.norririo.dormeren.publicTransportCommon.busLine.repository

import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem

interface BusLineRepository {

    /** The lines in their groups: each group's header followed by its lines. */
    suspend fun getBusLines(): List<BusLineListItem>
}
