/*
 * Writes a bus direction's first and last stop names into a row's views, which are found once by
 * id when the binder is built; subclasses change the text through the two open handle methods.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.view.View
import android.widget.TextView

import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection

open class BaseBusDirectionBinder(itemView: View) {

    protected open val firstStopTextView: TextView? = itemView.findViewById(R.id.first_stop_name)
    protected open val lastStopTextView: TextView? = itemView.findViewById(R.id.last_stop_name)

    fun bind(busDirection: BusDirection) {
        // A layout lacking either id yields a null view, and that name is simply not set.
        firstStopTextView?.also { handleFirstStopName(it, busDirection)}
        lastStopTextView?.also { handleLastStopName(it, busDirection) }
    }

    open fun handleFirstStopName(it: TextView, busDirection: BusDirection) {
        it.text = busDirection.firstStopName
    }

    open fun handleLastStopName(it: TextView, busDirection: BusDirection) {
        it.text = busDirection.lastStopName
    }

}
