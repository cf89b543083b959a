/*
 * Shows one leg of a bus connection in a list row, either a ride on a bus line or a walk between
 * stops. The views are looked up once when the holder is created, and bind fills them each time
 * the holder is reused for another node.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusNode

class BusNodeViewHolder(itemView: View) : BaseViewHolder<BusNode>(itemView) {

    private val busLineName = itemView.findViewById<TextView>(R.id.bus_line_name)
    private val firstStopName = itemView.findViewById<TextView>(R.id.first_stop_name)
    private val lastStopName = itemView.findViewById<TextView>(R.id.last_stop_name)
    private val nodeIcon = itemView.findViewById<ImageView>(R.id.node_icon)
    private val totalTime = itemView.findViewById<TextView>(R.id.total_time)
    private val arriveTime = itemView.findViewById<TextView>(R.id.arrive_time)
    private val departureTime = itemView.findViewById<TextView>(R.id.departure_time)

    /**
     * Both branches set the icon and line-name visibility both ways, so a reused row never keeps
     * the look of the node it showed before. The times and duration are common to both node kinds,
     * so they are set after the branch.
     */
    override fun bind(position: Int, entity: BusNode) {
        when (entity) {
            is BusNode.NormalNode -> {
                nodeIcon.hideView()
                busLineName.showView()
                busLineName.text = entity.busLine.name

                firstStopName.text = entity.startBusStop.name
                lastStopName.text = entity.endBusStop.name
            }
            is BusNode.WalkNode -> {
                // A walk has no line, so the icon takes the place of the line name, which stays
                // hidden with whatever text it had.
                nodeIcon.showView()
                busLineName.hideView()

                firstStopName.text = entity.startBusStop.name
                lastStopName.text = entity.endBusStop.name
            }
        }

        departureTime.text = entity.startTime
        arriveTime.text = entity.endTime
        // The duration is shown as minutes through the library's toStringMinute formatter.
        totalTime.text = entity.duration.toStringMinute()
    }
}
