/*
 * Lists a line's directions as rows that show the first and last stop names, and reports a tapped
 * row's BusDirection through onItemClick. The list is fixed at construction. Each inner holder
 * reads it through its reference to the adapter.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.library.viewUtilsLibrary.onClick

class DirectionAdapter(
    private val context: Context,
    private val directions: List<BusDirection>
) : RecyclerView.Adapter<DirectionAdapter.DirectionViewHolder>(){

    /**
     * Null means taps are ignored. It is read at tap time, so it can be set after rows exist.
     */
    var onItemClick: ((BusDirection) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectionViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.row_bus_direction, parent, false)
        return DirectionViewHolder(view)
    }

    override fun getItemCount() = directions.size

    override fun onBindViewHolder(holder: DirectionViewHolder, position: Int) {
        holder.bind(directions[position])
    }

    inner class DirectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        init {
            itemView.onClick {
                // layoutPosition is the row's position in the current layout, so tapping the third
                // row passes directions[2].
                onItemClick?.invoke(directions[layoutPosition])
            }
        }

        fun bind(entity: BusDirection){
            itemView.findViewById<TextView>(R.id.first_stop_name).text = entity.firstStopName
            itemView.findViewById<TextView>(R.id.last_stop_name).text = entity.lastStopName
        }

    }


}
