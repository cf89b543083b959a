/*
 * Lists the stops of a bus line and opens a stop's timetable when one is tapped. Rows come from a
 * view holder manager whose factory inflates the row layout and builds a stop view holder. That
 * holder's binder restyles the distance text to 13sp in the public transport colour. A click
 * passes the direction id from this fragment's arguments and the tapped stop's id to the timetable
 * activity.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.detail

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail.AbstractBusStopListInLineFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.detail.BaseBusStopInLineViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusStopId
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.timetable.TimetableActivity

class BusStopListInLineFragment : AbstractBusStopListInLineFragment() {
    override val viewModel: AbstractBusStopViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusStopViewModel::class.java)
    }
    override val viewHolderManager: BaseViewHolderManager<BusStop> by lazy {
        // The lambda receives the parent as it and inflates the row with attachToRoot false. Each
        // created holder is also stored in busStopInLineViewHolder, so that field keeps only the
        // most recently created one.
        BaseViewHolderManager {
            val view = layoutInflater.inflate(rowLayout, it, false)
            busStopInLineViewHolder = object : BaseBusStopInLineViewHolder(view, listSize) {
                override val busStopBinder: BaseBusStopBinder = object : BaseBusStopBinder(itemView) {
                    override fun customizeDistanceFromUser(textView: TextView) {
                        // The base styling runs first, so the size and colour set after it take
                        // precedence.
                        super.customizeDistanceFromUser(textView)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                        textView.setTextColor(ContextCompat.getColor(this@BusStopListInLineFragment.context, R.color.public_transport_color))
                    }
                }
            }

            busStopInLineViewHolder!!
        }
    }

    override fun onEntityClicked(entity: BusStop) {
        val bundle = Bundle()

        // Falls back to 0 when the fragment has no arguments or the stored id comes back null.
        bundle.putBusDirectionId(arguments?.getBusDirectionId() ?: 0)
        bundle.putBusStopId(entity.id)

        context.startWithDefaultAnimation(Intent(context, TimetableActivity::class.java).apply {
            putExtras(bundle)
        })
    }
}
