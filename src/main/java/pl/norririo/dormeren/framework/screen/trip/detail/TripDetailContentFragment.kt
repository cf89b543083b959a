/*
 * Supplies the trip-specific pieces that AbstractTripDetailContentFragment works with: the layout,
 * drag handle, scroll view, binder and item stream. Data comes from the activity-scoped
 * TripDetailViewModel, so it is the same instance the hosting TripDetailActivity uses.
 */
package pl.norririo.dormeren.framework.screen.trip.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import io.reactivex.Observable
import pl.norririo.framework.dormeren_framework.binder.BaseTripBinder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.trip.detail.AbstractTripDetailContentFragment
import pl.norririo.framework.dormeren_framework.entities.Trip
import pl.norririo.library.state.ResponseModel
import pl.norririo.dormeren.framework.R

class TripDetailContentFragment : AbstractTripDetailContentFragment() {

    /**
     * Only the default distance-from-user text colour changes here, set to the trips colour;
     * everything else comes from BaseTripBinder.
     */
    class TripBinder(view: View,
                     context: Context) : BaseTripBinder<Trip>(view) {
        override var defaultDistanceFromUserTextColor: Int = ContextCompat.getColor(context, R.color.trips_color)
    }

    override val layoutId = R.layout.fragment_trip_detail_content
    /**
     * These lazy lookups use view!!, so they must be first read only after the fragment's view
     * exists, or they throw.
     */
    override val dragPanel: View by lazy { view!!.findViewById<TextView>(R.id.item_name) }
    override fun setPhotoPager(trip: Trip) {
    }
    override val scrollView: NestedScrollView by lazy { view!!.findViewById<NestedScrollView>(R.id.item_detail_scroll_panel) }
    override val viewModel by lazy {
        ViewModelProviders.of(activity!!)[TripDetailViewModel::class.java]
    }
    override val itemEmitter: Observable<out ResponseModel<Trip>> by lazy { viewModel.itemEmitter }
    /**
     * Built on first access from the fragment's root view and context, both of which must be
     * non-null by then.
     */
    override val tripBinder: BaseTripBinder<Trip> by lazy { TripBinder(view!!, context!!) }

}
