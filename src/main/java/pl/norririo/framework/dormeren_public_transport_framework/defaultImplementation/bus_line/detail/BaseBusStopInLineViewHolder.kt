/*
 * Row holder that draws a route track for a stop: a marker image between a top and a bottom
 * connector line. The list length comes in at construction or later through items, and each bind
 * picks the look from the position: first stop, last stop, or a smaller middle marker. The three
 * views are looked up by id and may be null, so a layout without them skips those changes.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.BaseBusStopViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop

open class BaseBusStopInLineViewHolder(itemView: View, listSize: Int) : BaseBusStopViewHolder(itemView) {
    protected open val markerView: ImageView? = itemView.findViewById(R.id.marker)
    protected open val topLine: View? = itemView.findViewById(R.id.top_line)
    protected open val bottomLine: View? = itemView.findViewById(R.id.bottom_line)

    // -1 means the list size is not known yet; the line markers stay hidden
    var items: Int = -1

    init {
        // A listSize of -1 leaves items at its default, which is also -1.
        if (listSize != -1) {
            items = listSize
        }
    }

    override fun bind(position: Int, entity: BusStop) {
        super.bind(position, entity)
        if (items != -1) {
            // Position 0 is tested before items - 1, so with items = 1 the single row is drawn as
            // a first stop. With items = 5, position 0 is first, 4 is last, and 1 to 3 are middle
            // stops.
            when (position) {
                0 -> {
                    topLine?.visibility = GONE
                    markerView?.visibility = VISIBLE
                    bottomLine?.visibility = VISIBLE
                    markerView?.setImageResource(R.drawable.first_bus_stop)
                    // Scale is reset to 1 because a reused holder may still carry the 0.6 scale
                    // from an earlier middle-stop bind.
                    markerView?.scaleX = 1f
                    markerView?.scaleY = 1f
                }
                items - 1 -> {
                    topLine?.visibility = VISIBLE
                    markerView?.visibility = VISIBLE
                    bottomLine?.visibility = GONE
                    markerView?.setImageResource(R.drawable.last_bus_stop)
                    markerView?.scaleX = 1f
                    markerView?.scaleY = 1f
                }
                else -> {
                    topLine?.visibility = VISIBLE
                    markerView?.visibility = VISIBLE
                    bottomLine?.visibility = VISIBLE
                    markerView?.setImageResource(R.drawable.marker_end)
                    markerView?.scaleX = 0.6f
                    markerView?.scaleY = 0.6f
                }
            }
        } else {
            // All three views are hidden so a reused row does not keep markers from an earlier
            // bind made while the length was known.
            markerView?.visibility = GONE
            topLine?.visibility = GONE
            bottomLine?.visibility = GONE
        }
    }
}
