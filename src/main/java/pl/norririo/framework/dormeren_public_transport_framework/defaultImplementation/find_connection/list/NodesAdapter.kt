/*
 * Shows the nodes of one connection as rows. A walking node shows only an icon, and a node on a
 * line shows only that line's name. setData replaces the data all at once. Every row reports taps
 * through the one callback passed in, which is not told which node was tapped.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionNode
import pl.norririo.library.view_utils_library.onClick

class NodesAdapter(private val context: Context, val onClick: () -> Unit) : RecyclerView.Adapter<NodesAdapter.TimetableViewHolder>() {
    private val nodes = mutableListOf<ConnectionNode>()

    /**
     * Copies the given nodes into the adapter's own list and redraws every row, so later changes
     * to the caller's list do not show until setData is called again.
     */
    fun setData(nodes: List<ConnectionNode>) {
        this.nodes.clear()
        this.nodes.addAll(nodes)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodesAdapter.TimetableViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_node, parent, false)
        view.isClickable = false
        return TimetableViewHolder(view)
    }

    override fun getItemCount() = nodes.size

    override fun onBindViewHolder(holder: NodesAdapter.TimetableViewHolder, position: Int) {
        holder.bind(nodes[position])
    }

    inner class TimetableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(entity: ConnectionNode) {
            // Both views are set in each branch because holders are reused. A node of any other
            // type leaves the row as it was last bound.
            if (entity is ConnectionNode.WalkNode) {
                itemView.findViewById<ImageView>(R.id.node_icon).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.bus_line_name).visibility = View.GONE
            } else if (entity is ConnectionNode.NormalNode) {
                itemView.findViewById<ImageView>(R.id.node_icon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.bus_line_name).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.bus_line_name).text = entity.busLine.name
            }
        }

        init {
            itemView.onClick {
                onClick.invoke()
            }
        }
    }
}
