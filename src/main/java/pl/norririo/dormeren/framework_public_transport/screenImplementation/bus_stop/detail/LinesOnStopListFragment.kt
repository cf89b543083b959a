/*
 * Supplies the list of lines serving a stop inside the stop detail screen, and opens a timetable
 * when a line direction in a row is tapped. The view model comes from the host activity, so it is
 * shared with other fragments there. Its list model stream is mapped into response states for the
 * base list fragment, and the view holder manager inflates each row and wires its click handler.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.detail

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.AbstractLinesOnStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.AbstractLinesOnStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.BaseLinesOnStopViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.LineOnStop
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusStopId
import pl.norririo.library.state.ResponseState
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.timetable.TimetableActivity

class LinesOnStopListFragment: AbstractLinesOnStopListFragment() {

    override val linesOnStopViewModel: AbstractLinesOnStopViewModel by lazy {
        ViewModelProviders.of(activity!!).get(LinesOnStopViewModel::class.java)
    }

    /**
     * Each ListScreenModel the view model emits becomes one ResponseState through its toState.
     */
    override val stateEmitter: Observable<ResponseState> by lazy {
        linesOnStopViewModel.lineOnStopListModelEmitter.map(ListScreenModel<LineOnStop>::toState)
    }

    @LayoutRes
    val rowLayout = R.layout.row_lines_on_stop

    override val viewHolderManager: BaseViewHolderManager<LineOnStop> by lazy {
        BaseViewHolderManager {
            // attachToRoot is false, so the row is inflated against the parent's layout params but
            // returned unattached, and its view becomes the holder.
            layoutInflater.inflate(rowLayout, it, false).let(::BaseLinesOnStopViewHolder).also { holder ->
                holder.setOnLineDirectionClick { busDirection ->
                    val busStopId = arguments?.getBusStopId()?: 0

                    // The stop id is read from this fragment's arguments at tap time; if there are
                    // no arguments or the lookup gives null, 0 is sent. Both ids travel in one
                    // bundle to the timetable screen.
                    Bundle().apply {
                        putBusDirectionId(busDirection.id)
                        putBusStopId(busStopId)
                    }.let { bundle ->
                        context.let { context ->
                            Intent(context, TimetableActivity::class.java).apply {
                                putExtras(bundle)
                            }.also { intent ->
                                context.startWithDefaultAnimation(intent)
                            }
                        }
                    }
                }
            }
        }
    }


}
