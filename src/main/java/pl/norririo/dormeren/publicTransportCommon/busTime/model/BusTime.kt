package pl.norririo.dormeren.publicTransportCommon.busTime.model

import pl.norririo.library.baseEntity.IdentifiableEntity

/** The timetable of a stop in a direction for one day type. */
class BusTime(
    val dayName: String,
    val hours: List<BusHour>
)

/** A row of a timetable: the hour and its minutes ("-" when no course leaves in it). */
class BusHour(
    val hour: String,
    val minutes: String
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean = other is BusHour && other.hour == hour
}
