/*
 * Reads line directions from the public-transport database with one shared query. That query joins
 * each direction to its line, the line's type, and its first and last stops by stop order. The
 * public methods only add a WHERE clause and its arguments, and the stop-based read regroups the
 * result by line in memory.
 */
package pl.norririo.dormeren.publicTransportRepository.busDirection

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLine
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportRepository.busStop.SqlBusStopRepository.Companion.toBusStop
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Directions read from the public-transport database, with their line and first and last stops. */
class SqlBusDirectionRepository : BusDirectionRepository {

    /**
     * An empty clause reads every direction.
     */
    override suspend fun getBusDirections(): List<BusDirection> = load("", emptyList())

    /**
     * The arguments are strings bound, in order, to the ? placeholders.
     */
    override suspend fun getBusDirections(lineId: BusLineId): List<BusDirection> =
        load("WHERE bus_direction.bus_line_id = ?", listOf(lineId.rawValue.toString()))

    /**
     * The id is unique, so the query returns at most one row; null when none matches.
     */
    override suspend fun getBusDirection(id: BusDirectionId): BusDirection? =
        load("WHERE bus_direction.id = ?", listOf(id.rawValue.toString())).firstOrNull()

    /**
     * groupBy keeps first-seen order, so groups follow the query's line order. The sort key is
     * false for directions that don't end at the stop, and false sorts before true. For example,
     * direction 5 ending here and direction 7 leaving give [7, 5], and the stable sort keeps id
     * order among equals.
     */
    override suspend fun getGroupedBusDirections(stopId: BusStopId): List<BusDirectionGroup> = load(
        "WHERE bus_direction.id IN (SELECT bus_direction_id FROM bus_direction_stop WHERE bus_stop_id = ?)",
        listOf(stopId.rawValue.toString())
    ).groupBy { it.busLine }.map { (busLine, directions) ->
        // The directions that leave the stop come before the ones that end there.
        BusDirectionGroup(busLine, directions.sortedBy { it.lastBusStop?.id == stopId })
    }

    /**
     * The first stop is the lowest stop_order of the direction and the last is the highest. The
     * LEFT JOINs keep directions that have no stops. Lines are ordered by name read as a number,
     * then by name as text, then by direction id, so line "2" comes before "10".
     */
    private suspend fun load(where: String, arguments: List<String>): List<BusDirection> =
        PublicTransportDatabaseManager.query(
            RawSql(
                "SELECT bus_direction.id, bus_line.id, bus_line.name, bus_type.name, " +
                    "first_stop.id, first_stop.name, first_stop.latitude, first_stop.longitude, " +
                    "last_stop.id, last_stop.name, last_stop.latitude, last_stop.longitude " +
                    "FROM bus_direction JOIN bus_line ON bus_line.id = bus_direction.bus_line_id " +
                    "JOIN bus_type ON bus_type.id = bus_line.type_id " +
                    "LEFT JOIN bus_stop first_stop ON first_stop.id = (SELECT bus_stop_id FROM bus_direction_stop " +
                    "WHERE bus_direction_id = bus_direction.id ORDER BY stop_order LIMIT 1) " +
                    "LEFT JOIN bus_stop last_stop ON last_stop.id = (SELECT bus_stop_id FROM bus_direction_stop " +
                    "WHERE bus_direction_id = bus_direction.id ORDER BY stop_order DESC LIMIT 1) " +
                    "$where ORDER BY CAST(bus_line.name AS INTEGER), bus_line.name, bus_direction.id",
                arguments
            )
        ) {
            // Columns 4 to 7 and 8 to 11 hold the first and last stop in toBusStop's order; a null
            // id means the LEFT JOIN found no stop.
            BusDirection(
                BusDirectionId(it.getInt(0)),
                BusLine(BusLineId(it.getInt(1)), it.getString(2).orEmpty(), it.getString(3).orEmpty()),
                if (it.isNull(4)) null else it.toBusStop(4),
                if (it.isNull(8)) null else it.toBusStop(8)
            )
        }
}
