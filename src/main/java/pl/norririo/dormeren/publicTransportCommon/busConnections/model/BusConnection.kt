package pl.norririo.dormeren.publicTransportCommon.busConnections.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLine
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.baseEntity.IdentifiableEntity

/** A found connection: its legs, in order, and the minutes from its departure to its arrival. */
@Parcelize
class BusConnection(val nodes: List<BusNode>, val durationMinutes: Int) : Parcelable

/** A leg of a connection; the times are "H:mm". */
sealed class BusNode : Parcelable, IdentifiableEntity {

    abstract val startTime: String
    abstract val endTime: String
    abstract val durationMinutes: Int

    val duration: Duration
        get() = Duration(durationMinutes * 60.0)

    override fun equalsById(other: IdentifiableEntity): Boolean =
        other is BusNode && other.startTime == startTime && other.endTime == endTime

    /** A ride on [busLine] from [startBusStop] to [endBusStop]. */
    @Parcelize
    class NormalNode(
        val busLine: BusLine,
        val startBusStop: BusStop,
        val endBusStop: BusStop,
        override val startTime: String,
        override val endTime: String,
        override val durationMinutes: Int
    ) : BusNode()

    /** A walk from one stop to another. */
    @Parcelize
    class WalkNode(
        val startBusStop: BusStop,
        val endBusStop: BusStop,
        override val startTime: String,
        override val endTime: String,
        override val durationMinutes: Int
    ) : BusNode()
}

private const val BUS_CONNECTION = "bus_connection"

fun Bundle.putBusConnection(connection: BusConnection): Bundle = apply { putParcelable(BUS_CONNECTION, connection) }

@Suppress("DEPRECATION")
fun Bundle.getBusConnection(): BusConnection? = getParcelable(BUS_CONNECTION)
