/*
 * Shows bus timetable rows in a RecyclerView, each row giving an hour and its list of minutes.
 * setData replaces the adapter's own copy of the rows and redraws everything. The view holder
 * fills the two text views of row_timetable from one entry.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusTimetable

class TimetableAdapter(private val context: Context) :
    RecyclerView.Adapter<TimetableAdapter.TimetableViewHolder>() {

    /**
     * The adapter's own copy of the rows. Later changes to a list passed to setData do not show
     * until setData is called again.
     */
    private val timetables = mutableListOf<BusTimetable>()

    fun setData(timetables: List<BusTimetable>) {
        this.timetables.clear()
        this.timetables.addAll(timetables)
        // Redraws every row, because no difference between the old and new data is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimetableViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(
            R.layout.row_timetable,
            parent,
            false
        )
        return TimetableViewHolder(view)
    }

    override fun getItemCount(): Int {
        return timetables.size
    }

    override fun onBindViewHolder(holder: TimetableViewHolder, position: Int) {
        holder.bind(timetables[position])
    }

    inner class TimetableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(entity: BusTimetable) {
            // The text views are looked up on every bind rather than kept in the holder.
            itemView.findViewById<TextView>(R.id.hour).text = entity.hour

            itemView.findViewById<TextView>(R.id.minuteList).text = entity.minuteList
        }
    }
}
