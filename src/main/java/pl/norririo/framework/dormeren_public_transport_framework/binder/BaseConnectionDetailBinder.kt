/*
 * Binds one leg of a found connection. A walk leg shows the node icon and a ride leg shows its bus
 * line name, and every leg shows departure and arrival courses, ride time and first and last stop
 * names from its BusRouteNode. Views are looked up by id once, at construction, and each handle
 * method runs only when its view exists.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pl.norririo.framework.core_dormeren_framework.extensions.toDurationStringFormat
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionNode
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRouteNode
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.units_library.time.Minute

open class BaseConnectionDetailBinder(itemView: View) {

    protected open val busLineNameTextView: TextView? = itemView.findViewById(R.id.bus_line_name)
    protected open val nodeIconTextView: ImageView? = itemView.findViewById(R.id.node_icon)
    protected open val departureTimeTextView: TextView? = itemView.findViewById(R.id.departure_time)
    protected open val arriveTimeTextView: TextView? = itemView.findViewById(R.id.arrive_time)
    protected open val totalTimeTextView: TextView? = itemView.findViewById(R.id.total_time)

    protected open val firstStopNameTextView: TextView? = itemView.findViewById(R.id.first_stop_name)
    protected open val lastStopNameTextView: TextView? = itemView.findViewById(R.id.last_stop_name)



    fun bind(connectionNode: ConnectionNode) {
        // Icon visibility is set inside handleBusLineName, so a layout without bus_line_name never
        // shows or hides the node icon.
        busLineNameTextView?.also { handleBusLineName(it, connectionNode) }
        departureTimeTextView?.also { handleDepartureTime(it, connectionNode.busRouteNode) }
        arriveTimeTextView?.also { handleArriveTime(it, connectionNode.busRouteNode) }
        totalTimeTextView?.also { handleTotalTime(it, connectionNode.busRouteNode) }

        firstStopNameTextView?.also { handleStopName(it, connectionNode.busRouteNode.firstStop) }
        lastStopNameTextView?.also { handleStopName(it, connectionNode.busRouteNode.lastStop) }
    }

    open fun handleDepartureTime(it: TextView, busRouteNode: BusRouteNode) {
        // A null course gives null text, which a TextView shows as empty.
        it.text = busRouteNode.course?.toString()
    }

    open fun handleArriveTime(it: TextView, busRouteNode: BusRouteNode) {
        it.text = busRouteNode.arriveCourse?.toString()
    }

    open fun handleTotalTime(it: TextView, busRouteNode: BusRouteNode) {
        // timeRide is wrapped as a Minute before it is formatted.
        it.text = Minute(busRouteNode.timeRide).toDurationStringFormat()
    }

    open fun handleStopName(it: TextView, busStop: BusStop?) {
        // A null stop leaves the view's current text as it is, so a reused row keeps whatever name
        // it held before.
        if (busStop != null) {
            it.text = busStop.name
        }

    }

    open fun handleBusLineName(it: TextView, connectionNode: ConnectionNode) {
        // Walk legs show the icon and hide the name with GONE, so it takes no space. Ride legs do
        // the reverse and set the line name, and any other subtype changes nothing.
        when(connectionNode) {
            is ConnectionNode.WalkNode -> {
                nodeIconTextView?.visibility = View.VISIBLE
                it.visibility = View.GONE
            }
            is ConnectionNode.NormalNode -> {
                nodeIconTextView?.visibility = View.GONE
                it.visibility = View.VISIBLE
                it.text = connectionNode.busLine.name
            }
            else -> {}
        }

    }



}
