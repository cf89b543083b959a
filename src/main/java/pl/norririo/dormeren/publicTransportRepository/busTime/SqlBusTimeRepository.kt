/*
 * Reads the timetable of one stop in one direction with a single query joining bus_time to its
 * direction-stop and day rows. Each cursor row becomes a BusTimeRow, and each row is mapped to a
 * BusTime that pairs the day name with the hours and minutes TimetableCreator prepares.
 */
package pl.norririo.dormeren.publicTransportRepository.busTime

import pl.norririo.dormeren.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.dormeren.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusHour
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusTime
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable.TimetableCreator
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusTime as BusTimeRow

/** Timetables read from the public-transport database; `next_courses` is decoded by [TimetableCreator]. */
class SqlBusTimeRepository : BusTimeRepository {

    /**
     * Rows are sorted by bus_day.id, so the result follows the day order. There is one BusTime per
     * bus_time row, so a day can appear more than once, and no matching rows give an empty list.
     */
    override suspend fun getBusTimes(stopId: BusStopId, directionId: BusDirectionId): List<BusTime> =
        PublicTransportDatabaseManager.query(
            RawSql(
                "SELECT bus_time.id, bus_day.name, bus_time.next_courses, bus_time.hour, bus_time.minute FROM bus_time " +
                    "JOIN bus_direction_stop ON bus_direction_stop.id = bus_time.bus_direction_stop_id " +
                    "JOIN bus_day ON bus_day.id = bus_time.bus_day_id " +
                    "WHERE bus_direction_stop.bus_stop_id = ? AND bus_direction_stop.bus_direction_id = ? ORDER BY bus_day.id",
                listOf(stopId.rawValue.toString(), directionId.rawValue.toString())
            )
        ) {
            // Column indexes follow the SELECT order: 0 id, 1 day name, 2 next_courses, 3 hour, 4
            // minute. NULL texts become empty strings.
            BusTimeRow(it.getInt(0), it.getString(1).orEmpty(), it.getString(2).orEmpty(), it.getInt(3), it.getInt(4))
        }.map { row ->
            BusTime(row.dayName, TimetableCreator(row).prepareTimetableData().map { BusHour(it.hour, it.minuteList) })
        }
}
