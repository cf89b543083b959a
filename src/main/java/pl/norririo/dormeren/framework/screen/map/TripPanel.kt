/*
 * Shows a selected trip in a map panel by hosting a TripListFragment and handing it the trip as a
 * one-item list. The constructor puts the fragment into the panel's container and starts the panel
 * closed. bindTrip then runs the list update at once or queues it on the fragment's view-created
 * transmitter. Every other bind override ignores its input, so this panel shows only the trip
 * list.
 */
package pl.norririo.dormeren.framework.screen.map

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core.base.postableFragment.BaseFragmentTransmitter
import pl.norririo.framework.core_dormeren_framework.router.segment.MapSegment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.AbstractItemListFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.BaseTripDetailPanel
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.framework.dormeren_framework.entities.Trip
import pl.norririo.framework.dormeren_framework.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.trip.list.TripListFragment

class TripPanel(fragmentManager: FragmentManager, view: View) : BaseTripDetailPanel(view) {
    override val panelHeightWithPaddings: Int = 240

    /**
     * Created once on first use, so the fragment committed in init is the same instance that
     * bindTrip reaches later.
     */
    private val fragment: TripListFragment by lazy { TripListFragment() }

    init {

        fragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()

        // The panel is marked open and then closed straight away, so it starts in the closed
        // state.
        setOpened(true)
        publicClose()
        // The header close button closes the panel again.
        view.findViewById<View>(R.id.top_label_close_button).onClick {
            publicClose()
        }
    }

    override fun bindSegments(segments: List<MapSegment>) {
        //nothing
    }

    override fun bindPois(pois: List<AbstractSimpleItem>, fragment: AbstractItemListFragment<*>) {
        //nothing
    }

    override fun bindEndPoint(endPoint: String) {
        //nothing
    }

    override fun bindEndPointDistance(endPointDistance: Long) {
        //nothing
    }

    override fun bindEndPointPosition(endPosition: LatLngAlt) {
        //nothing
    }

    override fun bindStartPoint(startPoint: String) {
        //nothing
    }

    override fun bindStartPointDistance(startPointDistance: Long) {
        //nothing
    }

    override fun bindStartPointPosition(startPosition: LatLngAlt) {
        //nothing
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindTrip(simpleTrip: SimpleTrip) {
        val transmitter: BaseFragmentTransmitter = fragment.onViewCreatedTransmitter
        // The update is written as a lambda with the fragment as receiver, so it can be stored and
        // run later against the fragment.
        val action: TripListFragment.() -> Unit = { putPreparedItems(listOf(simpleTrip)) }
        // If the transmitter does not hold a TripListFragment, the trip is dropped without any
        // effect.
        val target = transmitter.fragment
        // Run now if the view already exists, otherwise queue until onViewCreated
        if (target is TripListFragment) {
            if (!transmitter.methodExecuted) {
                // The unchecked cast widens the receiver to Fragment so the action fits the
                // runnable list, and the suppressed warning covers it.
                transmitter.fragmentRunnables.add(action as Fragment.() -> Unit)
            } else {
                target.action()
            }
        }
    }

    override fun bindTrip(trip: Trip) {
        //nothing
    }
}
