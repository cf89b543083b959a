/*
 * Typed Bundle helpers that store and read ids and a search date under fixed keys; each put
 * returns the same Bundle so calls can be chained, and each get must use its put's key.
 */
package pl.norririo.framework.dormeren_public_transport_framework.extensions

import android.os.Bundle
import java.util.Date

fun Bundle.putBusLineId(busLineId:Int): Bundle{
    this.putInt("bus_line_id",busLineId)
    return this
}
/**
 * Bundle.getInt gives 0 for a missing key, so an absent id cannot be told apart from a stored 0.
 */
fun Bundle.getBusLineId(): Int{
    return this.getInt("bus_line_id")
}

fun Bundle.putBusStopId(busStopId:Int): Bundle{
    this.putInt("bus_stop_id",busStopId)
    return this
}
fun Bundle.getBusStopId(): Int{
    return this.getInt("bus_stop_id")
}



fun Bundle.putFirstBusStopId(busStopId:Int): Bundle{
    this.putInt("first_bus_stop_id",busStopId)
    return this
}
fun Bundle.getFirstBusStopId(): Int{
    return this.getInt("first_bus_stop_id")
}


fun Bundle.putLastBusStopId(busStopId:Int): Bundle{
    this.putInt("last_bus_stop_id",busStopId)
    return this
}
fun Bundle.getLastBusStopId(): Int{
    return this.getInt("last_bus_stop_id")
}


fun Bundle.putSearchDate(date: Date):Bundle{
    this.putSerializable("search_date",date)
    return this
}
/**
 * Returns null when no date was stored; the date is kept as a Serializable.
 */
fun Bundle.getSearchDate():Date?{
    return this.getSerializable("search_date")as Date?
}


fun Bundle.putBusDirectionId(busDirectionId:Int): Bundle{
    this.putInt("bus_direction_id",busDirectionId)
    return this
}
fun Bundle.getBusDirectionId(): Int{
    return this.getInt("bus_direction_id")
}
