/*
 * Fills one route-result row from a ConnectionRoute: the constructor looks up every view once, and
 * bind then passes each view that exists to an open handler, so a subclass can change one field by
 * overriding one method. A layout without some id gets null for that view, and its step is
 * skipped. init must run before any bind, because handleNodes relies on the NodesAdapter it
 * installs. handleWaitTime reads the current clock on each call and sets the countdown number, its
 * colour, the departed/upcoming label and, through handleUnit, the plural unit word.
 */
package pl.norririo.framework.dormeren_public_transport_framework.binder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import kotlin.math.absoluteValue
import pl.norririo.framework.core.extensions.millisToSeconds
import pl.norririo.framework.core.extensions.secondToHours
import pl.norririo.framework.core.extensions.secondsToMinutes
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.extensions.toDurationStringFormat
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionNode
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.ConnectionRoute
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection.list.NodesAdapter
import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.library.units_library.time.Minute

open class BaseFindConnectionBinder(
    itemView: View,
) {

    /**
     * Every view is nullable so one binder can serve layouts that lack some of these ids; each use
     * goes through ?. or let.
     */
    protected val waitTimeTextView: TextView? = itemView.findViewById(R.id.wait_time)
    protected val timeUnitTextView: TextView? = itemView.findViewById(R.id.time_unit)
    protected val listView: RecyclerView? = itemView.findViewById(R.id.nodes_list)
    protected val totalTimeTextView: TextView? = itemView.findViewById(R.id.total_time)
    protected val departureTimeTextView: TextView? = itemView.findViewById(R.id.departure_time)
    protected val arriveTimeTextView: TextView? = itemView.findViewById(R.id.arrive_hour)
    protected val toDepartureTextView: TextView? = itemView.findViewById(R.id.to_departure)

    init {
        // A tap on a node is forwarded to the whole row, so the row and its node strip act as one
        // click target.
        val adapter = NodesAdapter(BaseDormerenApplication.application){
            itemView.callOnClick()
        }
        listView?.layoutManager = LinearLayoutManager(
            BaseDormerenApplication.application,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        listView?.adapter = adapter
    }

    /**
     * bindWaitTime is called without a null check because it checks its own view;
     * toDepartureTextView and timeUnitTextView are only ever set as side effects of the wait-time
     * step.
     */
    fun bind(connectionRoute: ConnectionRoute) {
        bindWaitTime(
            connectionRoute.busRoute
        )
        listView?.let {
            handleNodes(
                it, connectionRoute.connectionNodes
            )
        }
        totalTimeTextView?.let {
            handleTotalTime(
                it, connectionRoute.busRoute
            )
        }
        departureTimeTextView?.let {
            handleDepartureTime(
                it, connectionRoute.busRoute
            )
        }
        arriveTimeTextView?.let {
            handleArriveTime(
                it, connectionRoute.busRoute
            )
        }
    }

    open fun bindWaitTime(busRoute: BusRoute) {
        waitTimeTextView?.let {
            handleWaitTime(
                it, busRoute
            )
        }
    }

    open fun handleDepartureTime(it: TextView, busRoute: BusRoute) {
        it.text = busRoute.departureTime
    }

    open fun handleArriveTime(it: TextView, busRoute: BusRoute) {
        it.text = busRoute.arriveTime
    }

    open fun handleTotalTime(it: TextView, busRoute: BusRoute) {
        it.text = Minute(busRoute.duration).toDurationStringFormat()
    }

    /**
     * The cast assumes the NodesAdapter set in init is still attached, so the list is refreshed in
     * place rather than rebuilt.
     */
    open fun handleNodes(it: RecyclerView, nodes: List<ConnectionNode>) {
        (it.adapter as NodesAdapter).setData(nodes)
    }

    open fun handleWaitTime(it: TextView, busRoute: BusRoute) {
        val now = Date()
        // With no start date, depTime equals now, so the difference is 0; this lands in the
        // departed branch and shows 0 in minutes.
        val depTime = busRoute.startDate()?.time ?: now.time

        val timeToDepartTime = depTime - now.time

        // Only a strictly positive difference counts as upcoming, so a route leaving at this exact
        // millisecond is already shown as departed.
        if (timeToDepartTime > 0) {
            toDepartureTextView?.text = BaseDormerenApplication.getString(R.string.to_the_departure)
            val colorRes = (ContextCompat.getColor(
                BaseDormerenApplication.application, R.color.black_50
            ))
            it.setTextColor(colorRes)
            toDepartureTextView?.setTextColor(colorRes)
            timeUnitTextView?.setTextColor(colorRes)
        } else {
            toDepartureTextView?.text = BaseDormerenApplication.getString(R.string.departed)
            val colorRes = (ContextCompat.getColor(
                BaseDormerenApplication.application, R.color.red_light
            ))
            it.setTextColor(colorRes)
            toDepartureTextView?.setTextColor(colorRes)
            timeUnitTextView?.setTextColor(colorRes)

        }

        // absoluteValue lets a departed route show how long ago it left, using the same formatting
        // as a countdown; the red colour and the departed label tell the two cases apart.
        val diffInSec = timeToDepartTime.absoluteValue.millisToSeconds()
        val diffInMin = diffInSec.secondsToMinutes()
        // Under 60 minutes the value is shown in minutes, for example diffInMin 25 gives text "25"
        // with the minutes plural. From 60 minutes up to under 10 hours it is shown in hours.
        // Anything longer collapses to "> 10".
        val timeLeft = if (diffInMin >= 60) {
            val diffInHour = diffInSec.secondToHours()
            if (diffInHour < 10) {

                handleUnit(timeUnitTextView, TimeUnit.HOUR, diffInHour.toInt())
                diffInHour.toString()
            } else {

                // The real hour count is passed rather than 10, so the plural form of the unit
                // word matches the actual value even though the number text is fixed.
                handleUnit(timeUnitTextView, TimeUnit.MORE_THAN_10, diffInHour.toInt())
                "> 10"
            }
        } else {

            handleUnit(timeUnitTextView, TimeUnit.MIN, diffInMin.toInt())
            diffInMin.toString()
        }
        it.text = timeLeft
    }

    /**
     * getQuantityString chooses the plural form from value; HOUR and MORE_THAN_10 share the
     * hours_text plurals, and a null view is skipped.
     */
    open fun handleUnit(it: TextView?, timeUnit: TimeUnit, value: Int) {
        when (timeUnit) {
            TimeUnit.MIN -> {
                it?.text = BaseDormerenApplication.application.resources.getQuantityString(
                    R.plurals.minutes_text,
                    value
                )
            }
            TimeUnit.HOUR, TimeUnit.MORE_THAN_10 -> {
                it?.text =
                    BaseDormerenApplication.application.resources.getQuantityString(R.plurals.hours_text, value)

            }
        }
    }

    /**
     * MORE_THAN_10 is rendered like HOUR here; it only changes the number text chosen in
     * handleWaitTime.
     */
    enum class TimeUnit {
        MIN, HOUR, MORE_THAN_10
    }


}
