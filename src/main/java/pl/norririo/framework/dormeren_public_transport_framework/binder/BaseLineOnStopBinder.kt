/*
 * Binds a row for one line at a stop: the line name, plus a vertical list of its directions whose
 * item clicks are forwarded through onLineDirectionClick. The callback is read during bind, so it
 * must be assigned before bind for the adapter to receive it.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.DirectionAdapter
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.LineOnStop
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine

open class BaseLineOnStopBinder(
    itemView: View,
) {

    /**
     * Its current value is handed to each new DirectionAdapter during bind; reassigning it later
     * does not reach adapters that are already attached.
     */
    var onLineDirectionClick: ((BusDirection) -> Unit)? = null

    protected val nameTextView: TextView? = itemView.findViewById(R.id.bus_line_name)
    protected val listView: RecyclerView? = itemView.findViewById(R.id.direction_list)

    init {
        listView?.layoutManager = LinearLayoutManager(BaseDormerenApplication.application)
    }

    fun bind(lineOnStop: LineOnStop) {
        nameTextView?.let {
            handleBusLineName(it, lineOnStop.busLine)
        }
        listView?.let {
            handleBusDirections(it, lineOnStop.directions)
        }
    }

    open fun handleBusDirections(
        it: RecyclerView,
        directionList: List<BusDirection>,
    ) {
        // A fresh adapter is created on every bind, so a recycled row never shows directions left
        // over from its previous line.
        val adapter = DirectionAdapter(BaseDormerenApplication.application, directionList)
        it.adapter = adapter
        adapter.setOnItemClick(onLineDirectionClick)
    }

    open fun handleBusLineName(it: TextView, busLine: BusLine) {
        it.text = busLine.name
    }
}
