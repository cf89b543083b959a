/*
 * Binds one trip row. The base BaseTripBinder writes the duration and distance text, and this
 * binder then shows or hides the background view behind each value depending on whether that value
 * is positive.
 */
package pl.norririo.dormeren.framework.screen.trip.list

import android.view.View
import android.widget.TextView
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.binder.BaseTripBinder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.viewHolder.AbstractItemViewHolder
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.library.units_library.time.Minute
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R

@Suppress("DEPRECATION")
open class TripViewHolder(itemView: View) : AbstractItemViewHolder<SimpleTrip>(itemView) {

    /**
     * Because of lazy, each holder builds one binder on first use and reuses it every time the row
     * is rebound.
     */
    override val itemBinder: BaseItemBinder<SimpleTrip> by lazy {
        object : BaseTripBinder<SimpleTrip>(itemView) {

            override fun setTripDuration(durationTextView: TextView?, duration: Minute) {
                super.setTripDuration(durationTextView, duration)

                // A duration of 0 hides duration_bg with GONE, which also frees its space, while 1
                // or more shows it. If the view is absent, the safe call skips it.
                if (duration.value > 0) {
                    itemView.findViewById<View>(R.id.duration_bg)?.visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.duration_bg)?.visibility = View.GONE
                }
            }

            override fun setTripDistance(distanceTextView: TextView?, distance: Double) {
                super.setTripDistance(distanceTextView, distance)

                // The same rule holds for distance: 0.0 hides distance_bg and 0.5 shows it.
                if (distance > 0) {
                    itemView.findViewById<View>(R.id.distance_bg)?.visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.distance_bg)?.visibility = View.GONE
                }
            }

            /**
             * Read once when the binder is created, using the application context rather than an
             * activity.
             */
            override var defaultDistanceFromUserTextColor: Int = loadColor(BaseDormerenApplication.application, R.color.trips_color)
        }
    }
}
