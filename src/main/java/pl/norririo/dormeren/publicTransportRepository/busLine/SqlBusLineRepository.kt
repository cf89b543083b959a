/*
 * Reads all lines with their type names in one ordered query and flattens them into the header and
 * line rows of the line grid.
 */
package pl.norririo.dormeren.publicTransportRepository.busLine

import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLine
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.dormeren.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Lines read from the public-transport database, day lines before night lines, by number. */
class SqlBusLineRepository : BusLineRepository {

    override suspend fun getBusLines(): List<BusLineListItem> {
        val lines = PublicTransportDatabaseManager.query(
            RawSql(
                "SELECT bus_line.id, bus_line.name, bus_type.name FROM bus_line JOIN bus_type ON bus_type.id = bus_line.type_id " +
                    "ORDER BY bus_type.nightly, bus_type.id, CAST(bus_line.name AS INTEGER), bus_line.name"
            )
        ) { BusLine(BusLineId(it.getInt(0)), it.getString(1).orEmpty(), it.getString(2).orEmpty()) }
        // groupBy keeps first-seen order, so each type name gives one header followed by its
        // lines; two types sharing a name would merge under one header.
        return lines.groupBy { it.typeName }.flatMap { (typeName, group) ->
            listOf(BusLineListItem.HeaderItem(typeName)) + group.map { BusLineListItem.BusLineItem(it) }
        }
    }
}
