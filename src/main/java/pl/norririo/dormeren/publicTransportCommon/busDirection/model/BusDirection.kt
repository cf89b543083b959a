/*
 * Models one direction of a line and the directions of a line grouped together. equalsById matches
 * both on ids rather than on all fields. Bundle helpers pass a direction id as a plain int.
 */
package pl.norririo.dormeren.publicTransportCommon.busDirection.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.dormeren.publicTransportCommon.busLine.model.BusLine
import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * Wraps the raw int so that a direction id can't be passed where a stop id or a line id is
 * expected.
 */
@Parcelize
@JvmInline
value class BusDirectionId(val rawValue: Int) : Parcelable

/** A direction of a line, from its first stop to its last. */
@Parcelize
data class BusDirection(
    val id: BusDirectionId,
    val busLine: BusLine,
    val firstBusStop: BusStop?,
    val lastBusStop: BusStop?
) : Parcelable, IdentifiableEntity {

    /**
     * Only the id counts, so a direction whose stops or line changed still matches its earlier
     * copy.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is BusDirection && other.id == id
}

/** The directions of one line that call at a stop. */
@Parcelize
data class BusDirectionGroup(
    val busLine: BusLine,
    val busDirections: List<BusDirection>
) : Parcelable, IdentifiableEntity {

    /**
     * Groups match on line id alone, even when their direction lists differ.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = other is BusDirectionGroup && other.busLine.id == busLine.id
}

private const val BUS_DIRECTION_ID = "bus_direction_id"

fun Bundle.putBusDirectionId(id: BusDirectionId): Bundle = apply { putInt(BUS_DIRECTION_ID, id.rawValue) }

/**
 * containsKey is checked first because getInt returns 0 for a missing key, which would look like a
 * real id.
 */
fun Bundle.getBusDirectionId(): BusDirectionId? =
    if (containsKey(BUS_DIRECTION_ID)) BusDirectionId(getInt(BUS_DIRECTION_ID)) else null
