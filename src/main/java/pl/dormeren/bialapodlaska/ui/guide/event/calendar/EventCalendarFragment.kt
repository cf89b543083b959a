/*
 * Shows events on a month calendar and passes the user's day or range selection to a view model
 * reached through the parent fragment. Once the view exists, two coroutines collect that view
 * model's state and event flows while the view lifecycle is at least STARTED. Each new state
 * rebuilds the decorators and listeners, then restores the selection from the view model's
 * modifier. A ClearCalendar event only clears the selection. User picks go back through
 * setCalendarDate, setCalendarDates or clearCalendar.
 */
package pl.dormeren.bialapodlaska.ui.guide.event.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch

import pl.norririo.library.androidUtilsLibrary.ParentFragmentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.componentEvent.calendar.EventCalendarPort
import pl.norririo.dormeren.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.dormeren.componentEvent.calendar.decorator.SelectedEventDecorator
import pl.norririo.dormeren.componentEvent.calendar.toJavaDate
import pl.norririo.dormeren.componentEvent.calendar.toLocalDate
import pl.norririo.dormeren.componentEvent.calendar.viewData.CalendarViewEvent
import pl.norririo.dormeren.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.dormeren.bialapodlaska.databinding.FragmentCalendarBinding

class EventCalendarFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentCalendarBinding.inflate(layoutInflater) }
    private val calendarPort: EventCalendarPort by ParentFragmentDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Range mode lets the user mark a span of days; the listeners set in renderEvents handle a
        // single day and a span separately.
        viewBinding.calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE

        // Each flow needs its own coroutine because collect suspends until the scope is cancelled,
        // so a second collect in the same coroutine would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            calendarPort.calendarViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::renderViewState)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            calendarPort.calendarViewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::renderViewEvent)
        }
    }

    private fun renderViewState(eventCalendarViewState: EventCalendarViewState) {
        renderEvents(eventCalendarViewState.events)
    }

    private fun renderViewEvent(viewEvent: CalendarViewEvent) {
        when (viewEvent) {
            CalendarViewEvent.ClearCalendar -> viewBinding.calendarView.clearSelection()
        }
    }

    private fun renderEvents(events: List<AppEvent>) {
        // If the drawable can't be loaded the method returns early, so no decorators, listeners or
        // selection are applied for this state.
        val decorator = ContextCompat.getDrawable(
            requireContext(),
            pl.norririo.dormeren.componentEvent.R.drawable.event_selected_calendar
        ) ?: return

        // Each event's start date is turned into a CalendarDay through Calendar, then a local
        // date, then a Date. Several events on one day give equal entries, which collapse in the
        // HashSet below, so that day is marked once.
        val dates = events.map { createCalendar(it.startDate).time.toLocalDate() }.map { CalendarDay.from(it.toJavaDate()) }
        val highlightColor = loadColorAttr(com.google.android.material.R.attr.colorOnBackground)

        val eventDecorator = ExistingEventDecorator(dates.toHashSet(), highlightColor)
        val selectedEventDecorator = SelectedEventDecorator(decorator)

        viewBinding.calendarView.apply {
            setLeftArrowMask(ContextCompat.getDrawable(context, pl.norririo.dormeren.commonModel.R.drawable.calendar_action_previous))
            setRightArrowMask(ContextCompat.getDrawable(context, pl.norririo.dormeren.commonModel.R.drawable.calendar_action_next))
            setHeaderTextAppearance(pl.norririo.dormeren.commonModel.R.style.CalendarHeader)
            setDateTextAppearance(pl.norririo.dormeren.commonModel.R.style.CalendarHeader)
            setWeekDayTextAppearance(pl.norririo.dormeren.commonModel.R.style.CalendarHeader)
            // The decorators of the previous event list go first, so only these events' days are marked.
            removeDecorators()
            addDecorator(eventDecorator)
            addDecorator(selectedEventDecorator)
            invalidateDecorators()
            setTitleMonths(pl.norririo.library.translationsLibrary.R.array.months)
            setWeekDayLabels(pl.norririo.library.translationsLibrary.R.array.calendar_week_days)

            // A tapped day that becomes selected is sent as a single date; a day that becomes
            // unselected clears the view model's calendar.
            setOnDateChangedListener { widget, date, selected ->
                if (selected) onDaySelected(date.date)
                else calendarPort.calendarViewModel.clearCalendar()
            }

            // Only spans of two or more days are passed on, as first and last day. For example,
            // picking the 3rd through the 7th sends the 3rd and the 7th.
            setOnRangeSelectedListener { widget, dates ->
                if (dates.size > 1) calendarPort.calendarViewModel.setCalendarDates(
                    dates.first().date,
                    dates.last().date
                )
            }

            // The stored modifier decides the shown selection. If dateFrom and dateTo fall on the
            // same year, month and day, one day is selected; for example, 5 May 10:00 to 5 May
            // 18:00 selects only the 5th. Otherwise the whole range is selected. With no modifier
            // the selection is cleared.
            with(calendarPort.calendarViewModel.modifier) {
                if (this != null) {
                    if (dateFrom.year == dateTo.year && dateFrom.month == dateTo.month && dateFrom.date == dateTo.date) {
                        setSelectedDate(dateFrom)
                    } else {
                        selectRange(CalendarDay.from(dateFrom), CalendarDay.from(dateTo))
                    }
                } else {
                    clearSelection()
                }
            }
        }
    }

    /**
     * The Calendar uses the device's default time zone and locale.
     */
    private fun createCalendar(date: Date) = Calendar.getInstance().apply { time = date }

    /**
     * A single day goes to setCalendarDate, while a span goes to setCalendarDates from the range
     * listener.
     */
    private fun onDaySelected(selectedDay: Date) {
        calendarPort.calendarViewModel.setCalendarDate(selectedDay)
    }

}
