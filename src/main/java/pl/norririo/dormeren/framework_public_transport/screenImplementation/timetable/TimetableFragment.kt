/*
 * Supplies the shared timetable screen with its layout, the four ViewModels for bus directions,
 * lines, stops and times, three view binders and a text colour. It also opens the map when a stop
 * is chosen. All these members are lazy, so they are built on first use by the base fragment. The
 * ViewModels are activity-scoped, and the binders and colour need the fragment's view or context
 * to exist already.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.timetable

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusDirectionBinder
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusLineBinder
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable.AbstractBusTimeViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable.AbstractTimetableFragment
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusDirectionId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusStopId
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction.BusDirectionViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.BusLineViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopViewModel
import pl.norririo.dormeren.framework_public_transport.screenImplementation.map.PublicTransportMapActivity
import android.content.Intent

class TimetableFragment : AbstractTimetableFragment() {
    override val layoutId = R.layout.fragment_timetable

    /**
     * Each ViewModel is taken from the host activity's store, so other fragments in
     * TimetableActivity asking for the same class get the same instance.
     */
    override val busDirectionViewModel: AbstractBusDirectionViewModel by lazy {
        ViewModelProviders.of(activity!!)[BusDirectionViewModel::class.java]
    }
    override val busLineViewModel: AbstractBusLineViewModel by lazy {
        ViewModelProviders.of(activity!!)[BusLineViewModel::class.java]
    }
    override val busStopViewModel: AbstractBusStopViewModel by lazy {
        ViewModelProviders.of(activity!!)[BusStopViewModel::class.java]
    }
    override val busTimeViewModel: AbstractBusTimeViewModel by lazy {
        ViewModelProviders.of(activity!!)[BusTimeViewModel::class.java]
    }
    /**
     * Every binder wraps the fragment's root view, which must already be created: before
     * onCreateView the view is null and the cast fails.
     */
    override val busDirectionBinder by lazy { BaseBusDirectionBinder(view as ViewGroup) }
    override val busLineBinder by lazy { BaseBusLineBinder(view as ViewGroup) }
    override val busStopBinder by lazy { BaseBusStopBinder(view as ViewGroup) }

    /**
     * Needs an attached context, since the colour is loaded on first access.
     */
    override val defaultDistanceFromUserTextColor: Int by lazy {
        context.loadColor(R.color.public_transport_color)
    }

    /**
     * Sends both ids to PublicTransportMapActivity as intent extras, for example stop 12 with
     * direction 3.
     */
    override fun onMapClick(busStopId: Int, busDirectionId: Int) {
        // The id extensions write both values into a single bundle, which is then copied into the
        // intent.
        val bundle = Bundle()
        bundle.putBusStopId(busStopId)
        bundle.putBusDirectionId(busDirectionId)

        // The fragment's context is read once and used both to build the intent and to start the
        // activity.
        val context = this.context
        // An explicit intent, so only PublicTransportMapActivity is opened.
        Intent(context, PublicTransportMapActivity::class.java).apply {
            putExtras(bundle)
            // Inside apply, this is the Intent, so the fully built intent is what gets started.
            context.startWithDefaultAnimation(this)
        }
    }
}
