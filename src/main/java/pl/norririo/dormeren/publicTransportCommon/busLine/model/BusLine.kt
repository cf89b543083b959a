package pl.norririo.dormeren.publicTransportCommon.busLine.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class BusLineId(val rawValue: Int) : Parcelable

/** A line; [typeName] is the name of its group (day lines, night lines, …). */
@Parcelize
data class BusLine(
    val id: BusLineId,
    val name: String,
    val typeName: String
) : Parcelable

private const val BUS_LINE_ID = "bus_line_id"

fun Bundle.putBusLineId(id: BusLineId): Bundle = apply { putInt(BUS_LINE_ID, id.rawValue) }

fun Bundle.getBusLineId(): BusLineId? = if (containsKey(BUS_LINE_ID)) BusLineId(getInt(BUS_LINE_ID)) else null
