/*
 * Reads stops from the public-transport database. Every query selects the four columns of COLUMNS,
 * so a single cursor mapper builds each stop. The direction repository uses the same mapper to
 * read two stops from one row at different column offsets.
 */
package pl.norririo.dormeren.publicTransportRepository.busStop

import android.database.Cursor
import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Stops read from the public-transport database. */
class SqlBusStopRepository : BusStopRepository {

    /**
     * Sorted by name in the database, not by locale rules.
     */
    override suspend fun getBusStops(): List<BusStop> =
        load(RawSql("SELECT $COLUMNS FROM bus_stop ORDER BY bus_stop.name"))

    /**
     * The join runs through the direction's stop list, so a stop called at twice appears twice, in
     * calling order.
     */
    override suspend fun getBusStops(directionId: BusDirectionId): List<BusStop> = load(
        RawSql(
            "SELECT $COLUMNS FROM bus_direction_stop JOIN bus_stop ON bus_stop.id = bus_direction_stop.bus_stop_id " +
                "WHERE bus_direction_stop.bus_direction_id = ? ORDER BY bus_direction_stop.stop_order",
            listOf(directionId.rawValue.toString())
        )
    )

    /**
     * With a direction, the join returns the stop only when that direction lists it; otherwise the
     * result is null.
     */
    override suspend fun getBusStop(id: BusStopId, directionId: BusDirectionId?): BusStop? = load(
        if (directionId == null) {
            RawSql("SELECT $COLUMNS FROM bus_stop WHERE bus_stop.id = ?", listOf(id.rawValue.toString()))
        } else {
            RawSql(
                "SELECT $COLUMNS FROM bus_direction_stop JOIN bus_stop ON bus_stop.id = bus_direction_stop.bus_stop_id " +
                    "WHERE bus_stop.id = ? AND bus_direction_stop.bus_direction_id = ?",
                listOf(id.rawValue.toString(), directionId.rawValue.toString())
            )
        }
    ).firstOrNull()

    /**
     * Each row's stop columns start at index 0 here.
     */
    private suspend fun load(sql: RawSql) = PublicTransportDatabaseManager.query(sql) { it.toBusStop(0) }

    companion object {
        /**
         * Changing this list means changing toBusStop and the direction query, which selects the
         * stop columns in the same order.
         */
        const val COLUMNS = "bus_stop.id, bus_stop.name, bus_stop.latitude, bus_stop.longitude"

        /** The stop in the four columns from [index] on, in the order of [COLUMNS]. */
        fun Cursor.toBusStop(index: Int): BusStop =
            BusStop(BusStopId(getInt(index)), getString(index + 1).orEmpty(), getDouble(index + 2), getDouble(index + 3))
    }
}
