/*
 * Fills in the abstract intro fragment with this app's screens. It supplies the view model, the
 * time picker and the bus stop search list. It also turns the inherited click callbacks into
 * launches of the lines, stops and connection search activities. A search passes both stop ids and
 * the chosen date to FindConnectionActivity in a Bundle.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.intro

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import java.util.Date
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractPublicTransportIntroFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractPublicTransportIntroViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractSearchBusStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractTimepickerDialog
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putFirstBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putLastBusStopId
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putSearchDate
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.list.BusLineListActivity
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopListActivity
import pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.list.FindConnectionActivity

class PublicTransportIntroFragment:AbstractPublicTransportIntroFragment(){
    override val publicTransportIntroViewModel: AbstractPublicTransportIntroViewModel by lazy {
        // Scoped to the host activity, so the activity and its other fragments share one instance.
        // Reading it before the fragment is attached makes the !! throw.
        ViewModelProviders.of(activity!!)[PublicTransportIntroViewModel::class.java]
    }
    override val timepickerDialog: AbstractTimepickerDialog = TimepickerDialog()
    override val searchBusStopListFragment: AbstractSearchBusStopListFragment
        get() = SearchBusStopListFragment()

    override fun onLinesClick()=context.startWithDefaultAnimation(Intent(context, BusLineListActivity::class.java))
    override fun onStopsClick()=context.startWithDefaultAnimation(Intent(context, BusStopListActivity::class.java))

    /**
     * Each chained put call passes its result to the next one. The last result is the Bundle given
     * to startWithBundle, and this method returns whatever that call returns.
     */
    override fun onSearchClick(firstStopId: Int, lastStopId: Int, date: Date)
     = Bundle()
            .putFirstBusStopId(firstStopId)
            .putLastBusStopId(lastStopId)
            .putSearchDate(date)
            .run { context.startWithBundle(this, FindConnectionActivity::class.java) }
}
