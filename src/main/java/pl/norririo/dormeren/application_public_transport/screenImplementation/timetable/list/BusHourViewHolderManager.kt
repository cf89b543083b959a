/*
 * Supplies the timetable list with one row type: each row inflates row_bus_hour and, when bound,
 * copies a BusHour's hour and minutes texts into its two text views.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusHour
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** A row of a timetable: the hour and the minutes of its courses. */
class BusHourViewHolderManager : ViewHolderManager<BusHour>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusHour> =
        BusHourViewHolder(inflater.inflate(R.layout.row_bus_hour, parent, false))

    /**
     * Always 0, so every row shares one view type and any holder can be recycled for any hour.
     */
    override fun getType(item: BusHour, position: Int): Int = 0

    private class BusHourViewHolder(itemView: View) : BaseViewHolder<BusHour>(itemView) {

        /**
         * Looked up once when the holder is made, so bind only sets text on each reuse.
         */
        private val hour = itemView.findViewById<TextView>(R.id.hour)
        private val minutes = itemView.findViewById<TextView>(R.id.minutes)

        override fun bind(position: Int, entity: BusHour) {
            hour.text = entity.hour
            minutes.text = entity.minutes
        }
    }
}
