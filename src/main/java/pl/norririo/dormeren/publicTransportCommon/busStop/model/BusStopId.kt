/*
 * Gives stops a typed id and stores it in a Bundle under separate keys for a single stop and for
 * the first and last stops. Each getter returns null when its key is absent.
 */
package pl.norririo.dormeren.publicTransportCommon.busStop.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class BusStopId(val rawValue: Int) : Parcelable

/**
 * With separate keys, one Bundle can carry a single stop and a first-last pair at once.
 */
private const val BUS_STOP_ID = "bus_stop_id"
private const val FIRST_BUS_STOP_ID = "first_bus_stop_id"
private const val LAST_BUS_STOP_ID = "last_bus_stop_id"

fun Bundle.putBusStopId(id: BusStopId): Bundle = apply { putInt(BUS_STOP_ID, id.rawValue) }

fun Bundle.getBusStopId(): BusStopId? = getId(BUS_STOP_ID)

fun Bundle.putFirstBusStopId(id: BusStopId): Bundle = apply { putInt(FIRST_BUS_STOP_ID, id.rawValue) }

fun Bundle.getFirstBusStopId(): BusStopId? = getId(FIRST_BUS_STOP_ID)

fun Bundle.putLastBusStopId(id: BusStopId): Bundle = apply { putInt(LAST_BUS_STOP_ID, id.rawValue) }

fun Bundle.getLastBusStopId(): BusStopId? = getId(LAST_BUS_STOP_ID)

/**
 * containsKey guards the read, since getInt gives 0 for a missing key.
 */
private fun Bundle.getId(key: String): BusStopId? = if (containsKey(key)) BusStopId(getInt(key)) else null
