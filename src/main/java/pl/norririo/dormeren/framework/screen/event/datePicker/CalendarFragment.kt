/*
 * Shows a calendar that marks the days that have events and reloads the event list for whichever
 * day the user picks. The view model comes from the activity scope, so other fragments of the same
 * activity that ask for EventListViewModel get the same instance. After the view is created, the
 * fragment waits for the first loaded list. It then builds decorators from the event start dates,
 * sets labels and a date listener, and selects today. Picking a date builds a query bounded by
 * that day and the next, and passes it to the same view model.
 */
package pl.norririo.dormeren.framework.screen.event.datePicker

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_framework.entities.SimpleEvent
import pl.norririo.library.android_utils_library.add0IfSingleNumber
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.event.list.EventListViewModel
import pl.norririo.dormeren.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.dormeren.componentEvent.calendar.decorator.SelectedEventDecorator

class CalendarFragment : ArgumentProcessorFragment() {
    /**
     * activity!! throws if the fragment is detached when this is first read; after that, lazy
     * keeps the instance.
     */
    val viewModel: EventListViewModel by lazy {
        ViewModelProviders.of(activity!!).get(EventListViewModel::class.java)
    }

    override val layoutId: Int = R.layout.fragment_calendar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first loaded list is needed to mark the event days
        compositeDisposable.add(viewModel.listEmitter
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil { it is ListScreenModel.Loaded }
            .subscribe {
                // Loading or other states that arrive before Loaded are skipped.
                if (it is ListScreenModel.Loaded) {
                    onEventLoaded(it.data)
                }
            })
    }

    private fun onEventLoaded(data: List<SimpleEvent>) {
        val selectedDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.event_selected_calendar)
        if (selectedDrawable != null) {
            // A set collapses duplicates, so three events starting on one day mark that day once.
            val eventDaysList: MutableSet<CalendarDay> =
                data.map { CalendarDay.from(it.dateStart) }
                    .toHashSet()
            val eventDecorator = ExistingEventDecorator(eventDaysList)
            val eventSelectedDecorator = SelectedEventDecorator(selectedDrawable)
            // Clears old decorators first so they don't stack if this runs again.
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).removeDecorators()
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).addDecorator(eventDecorator)
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).addDecorator(eventSelectedDecorator)
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).invalidateDecorators()
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).setTitleMonths(R.array.months)
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).setWeekDayLabels(R.array.calendar_week_days)
            requireView().findViewById<MaterialCalendarView>(R.id.calendarView).setOnDateChangedListener { widget, date, selected ->
                if (selected) {
                    onDateSelected(date)
                }
            }
        }
        // Runs even when the drawable is missing, so today is still selected in that case.
        val date = Date()
        requireView().findViewById<MaterialCalendarView>(R.id.calendarView).setSelectedDate(date)
    }

    private fun onDateSelected(date: CalendarDay) {
        ItemSqlBuilder().withSimple().withEventAttributes().filterByStartDate {
            // Calendar.add rolls over month and year, so the last day of a month gives the first
            // of the next.
            val tomorrow =
                CalendarDay.from(Calendar.getInstance().apply {
                    this.time = date.date
                    this.add(Calendar.DATE, 1)
                })
            var startDate = date.year.toString()
            // The month is treated as zero-based, so 1 is added; the result is padded with
            // add0IfSingleNumber before joining as year-month-day.
            startDate += "-" + (date.month + 1).add0IfSingleNumber()
            startDate += "-" + date.day.add0IfSingleNumber()
            var endDate = tomorrow.year.toString()
            endDate += "-" + (tomorrow.month + 1).add0IfSingleNumber()
            endDate += "-" + tomorrow.day.add0IfSingleNumber()
            // Both comparisons are strict and joined with AND, so the filter keeps start values
            // after startDate and before endDate.
            FilterOption.GT(it, startDate)
                .addAnd(FilterOption.LT(it, endDate))
        }.run {
            // run hands the finished builder, as this, to the shared view model's loadItems.
            viewModel.loadItems(this)
        }
    }
}
