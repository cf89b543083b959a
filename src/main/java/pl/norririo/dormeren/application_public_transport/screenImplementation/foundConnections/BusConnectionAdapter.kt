/*
 * Shows a paged list of found connections, one row per connection, inflated from
 * row_bus_connection. PagedListAdapter loads items as rows are bound and uses DIFF to compare
 * lists passed to submitList. Each holder fills in the departure and arrival times, the total
 * minutes, and the chain of lines and walks, then sends the tapped connection to onClick.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusNode

/** The found connections, page by page: departure, arrival, minutes and the lines taken; a tap gives the connection to [onClick]. */
internal class BusConnectionAdapter(
    private val onClick: (BusConnection) -> Unit
) : PagedListAdapter<BusConnection, BusConnectionAdapter.BusConnectionViewHolder>(DIFF) {

    /**
     * A new row is inflated from the parent's context; it is not attached here, which RecyclerView
     * does itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BusConnectionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_bus_connection, parent, false)
    )

    override fun onBindViewHolder(holder: BusConnectionViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet; such a row is left
        // unbound until its item arrives.
        getItem(position)?.let(holder::bind)
    }

    internal inner class BusConnectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val departureTime = itemView.findViewById<TextView>(R.id.departure_time)
        private val arriveTime = itemView.findViewById<TextView>(R.id.arrive_time)
        private val totalTime = itemView.findViewById<TextView>(R.id.total_time)
        private val busLineNames = itemView.findViewById<TextView>(R.id.bus_line_names)

        fun bind(connection: BusConnection) {
            val context = itemView.context
            // first() and last() throw on an empty node list, so every connection needs at least
            // one node. Departure comes from the first node and arrival from the last.
            departureTime.text = connection.nodes.first().startTime
            arriveTime.text = "→ " + connection.nodes.last().endTime
            // The duration is formatted by the pt_minutes string with durationMinutes as its
            // argument.
            totalTime.text = context.getString(R.string.pt_minutes, connection.durationMinutes)
            // Example: a bus, then a walk, then another bus give "L1 → walk → L2", where L1 and L2
            // are line names and walk is the pt_walk string.
            busLineNames.text = connection.nodes.joinToString(" → ") { node ->
                when (node) {
                    is BusNode.NormalNode -> node.busLine.name
                    is BusNode.WalkNode -> context.getString(R.string.pt_walk)
                }
            }
            // The listener is replaced on every bind, so a recycled row reports the connection it
            // shows now.
            itemView.setOnClickListener { onClick(connection) }
        }
    }

    private companion object {
        /**
         * The callback compares only times and the node count, so two connections with equal first
         * departure and last arrival count as one item.
         */
        val DIFF = object : DiffUtil.ItemCallback<BusConnection>() {
            override fun areItemsTheSame(oldItem: BusConnection, newItem: BusConnection) =
                oldItem.nodes.first().startTime == newItem.nodes.first().startTime &&
                    oldItem.nodes.last().endTime == newItem.nodes.last().endTime

            // Contents also compare only the node count, so a change inside nodes of the same
            // count does not rebind the row.
            override fun areContentsTheSame(oldItem: BusConnection, newItem: BusConnection) =
                areItemsTheSame(oldItem, newItem) && oldItem.nodes.size == newItem.nodes.size
        }
    }
}
