/*
 * Marks calendar days with a small dot when they belong to the given set. The calendar view asks
 * shouldDecorate about each day and calls decorate only for the days that match.
 */
package pl.norririo.dormeren.componentEvent.calendar.decorator

import android.graphics.Color
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

class ExistingEventDecorator(private val dates: HashSet<CalendarDay>, private var color: Int = Color.BLACK) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return dates.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        // Every matching day gets the same dot, with radius 5f and the one colour given at
        // construction.
        view.addSpan(DotSpan(5f, color))
    }
}
