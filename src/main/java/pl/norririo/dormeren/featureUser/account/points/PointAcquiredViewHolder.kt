/*
 * Finds its three text views once when the holder is created and refills them on each bind, so a
 * recycled row only has its texts replaced.
 */
package pl.norririo.dormeren.featureUser.account.points

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.dormeren.featureUser.R

/** A row of the points history (row_acquired_points_event). */
class PointAcquiredViewHolder(view: View) : BaseViewHolder<PointAcquiredEvent>(view) {

    private val title: TextView = view.findViewById(R.id.point_event_title)
    private val date: TextView = view.findViewById(R.id.point_event_date)
    private val points: TextView = view.findViewById(R.id.point_event_points)

    override fun bind(position: Int, entity: PointAcquiredEvent) {
        title.text = entity.title
        date.text = entity.date
        // Points get a leading plus sign, so 15 shows as +15. The date is shown exactly as the
        // server sent it.
        points.text = "+${entity.points}"
    }
}
