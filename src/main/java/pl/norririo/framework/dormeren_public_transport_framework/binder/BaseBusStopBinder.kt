/*
 * Binds a bus stop row, putting the name into a TextView and the distance from the user into a
 * TextSwitcher with an icon. bind calls setDistanceFromUser, which hands the distance to
 * rebindDinstanceFromUser and then recolours the switcher's children through
 * customizeDistanceFromUser, the hook that subclasses override. Views are looked up by id once, at
 * construction, and any missing one is skipped.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.core.content.ContextCompat

import pl.norririo.framework.core.extensions.assureFactorySetOrSetDefault
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.view_utils_library.setTextColor

open class BaseBusStopBinder(itemView: View) {

    protected open val nameTextView: TextView? = itemView.findViewById(R.id.bus_stop_name)
    protected open val distanceFromUserTextViewSwitcher: TextSwitcher? = itemView.findViewById(R.id.bus_stop_distance_from_user_switcher)
    protected open val distanceFromUserIcon: ImageView? = itemView.findViewById(R.id.bus_stop_distance_from_user_icon)

    /**
     * Resolved when the binder is built, so BaseDormerenApplication.application must already be
     * set. It is a var so a subclass can change it before bind.
     */
    open var defaultDistanceFromUserTextColor = ContextCompat.getColor(BaseDormerenApplication.application, R.color.secondAccentColor)


    fun bind(busStop: BusStop) {
        nameTextView?.also { handleBusStopName(it, busStop) }
        setDistanceFromUser(distanceFromUserTextViewSwitcher, busStop)
    }




    /**
     * The switcher parameter is only recoloured here, while showing the text works on the
     * distanceFromUserTextViewSwitcher property. Both casts are unchecked, so a switcher passed in
     * must hold TextViews at children 0 and 1.
     */
    open fun setDistanceFromUser(distanceFromUserTextViewSwitcher: TextSwitcher?, entity: BusStop) {
        rebindDinstanceFromUser(entity.distanceFromUser)
        distanceFromUserTextViewSwitcher?.also {
            val singleTextView = it.getChildAt(0) as TextView
            val animatedTextView = it.getChildAt(1) as TextView

            customizeDistanceFromUser(singleTextView)
            customizeDistanceFromUser(animatedTextView)

        }
    }

    open fun customizeDistanceFromUser(textView: TextView) {
        val nDefaultTextColor = defaultDistanceFromUserTextColor
        textView.setTextColor(nDefaultTextColor)
    }

    // Hides the distance text and icon when no distance is known.
    fun rebindDinstanceFromUser(distanceFromUser: String) {
        distanceFromUserTextViewSwitcher?.also {
            // Safe casts here, unlike in setDistanceFromUser, skip any child that is missing or
            // not a TextView. The colour is set before the text, so both the current and the next
            // view of the switcher carry it.
            val singleTextView = it.getChildAt(0) as? TextView
            val animatedTextView = it.getChildAt(1) as? TextView
            singleTextView?.also { customizeDistanceFromUser(it) }
            animatedTextView?.also { customizeDistanceFromUser(it) }
        }
        distanceFromUserTextViewSwitcher?.also {
            // This runs before setText, which on a TextSwitcher writes into its next child view.
            it.assureFactorySetOrSetDefault()
            when {
                // For example "350 m" is shown with its icon, while "" clears the text and hides
                // both with INVISIBLE, which keeps their layout space.
                distanceFromUser.isNotEmpty() -> {
                    it.setText(distanceFromUser)
                    it.visibility = View.VISIBLE
                    distanceFromUserIcon?.visibility = View.VISIBLE
                }
                else -> {
                    it.setText("")
                    it.visibility = View.INVISIBLE
                    distanceFromUserIcon?.visibility = View.INVISIBLE
                }
            }
        }
    }

    open fun handleBusStopName(it: TextView, busStop: BusStop) {
        it.text = busStop.name
    }

}
