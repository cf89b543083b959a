/*
 * Writes a bus line's name into the row's bus_line_name view, found once at construction; a layout
 * without that id makes bind do nothing, and subclasses restyle through handleBusLineName.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.view.View
import android.widget.TextView

import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine

open class BaseBusLineBinder(itemView: View) {

    protected open val nameTextView: TextView? = itemView.findViewById(R.id.bus_line_name)

    fun bind(busLine: BusLine) {
        nameTextView?.also { handleBusLineName(it, busLine) }
    }

    open fun handleBusLineName(it: TextView, busLine: BusLine) {
        it.text = busLine.name
    }

}
