/*
 * Holds the state of an event calendar screen. setEvents sends a Loaded result into a shared flow,
 * and a collector started in init folds each result into the current state with toViewState, then
 * publishes it through viewState. setCalendarDates keeps a day-aligned DateFromTo range that
 * callers read through modifier. clearCalendar drops that range and sends a one-off ClearCalendar
 * event through viewEvent.
 */
package pl.norririo.dormeren.componentEvent.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.componentEvent.calendar.viewData.CalendarViewEvent
import pl.norririo.dormeren.componentEvent.calendar.viewData.EventCalendarViewResult
import pl.norririo.dormeren.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import java.util.Calendar
import java.util.Date

class EventCalendarViewModel : ViewModel() {
    /**
     * With no replay, a result emitted while nothing collects is lost; the collector started in
     * init is the only subscriber.
     */
    private val viewResult = MutableSharedFlow<EventCalendarViewResult>()

    private val mutableViewState = MutableStateFlow(EventCalendarViewState())
    val viewState: StateFlow<EventCalendarViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<CalendarViewEvent>()
    val viewEvent: Flow<CalendarViewEvent> = mutableViewEvent.asFlow()

    private var dateModifier: ItemModifier.DateFromTo? = null
    val modifier: ItemModifier.DateFromTo?
        get() = dateModifier

    init {
        // Each result is applied to the latest state, so results take effect in the order they are
        // emitted.
        viewResult
            .onEach { result ->
                val state = result.toViewState(viewState.value)
                mutableViewState.emit(state)
            }
            .launchIn(viewModelScope)
    }

    /**
     * The returned Job lets a caller wait for the emit or cancel it.
     */
    fun setEvents(events: List<AppEvent>): Job =
        viewModelScope.launch {
            viewResult.emit(EventCalendarViewResult.Loaded(events))
        }

    fun setCalendarDate(date: Date) {
        // A single date becomes a one-day range covering that whole day.
        setCalendarDates(date, date)
    }

    // Range spans from the start of the first day to the last second of the last day.
    fun setCalendarDates(startDate: Date, endDate: Date) {
        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        // Only the calendar day of startDate is kept, read in the default time zone; 14:30 on 5
        // March becomes 5 March 00:00:00.
        val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)
        val startMonth = startCalendar.get(Calendar.MONTH)
        val startYear = startCalendar.get(Calendar.YEAR)

        // set() does not reset milliseconds, so each bound keeps the millisecond value of the
        // moment getInstance ran.
        val from = Calendar.getInstance().apply {
            set(startYear, startMonth, startDay, 0, 0, 0)
        }.time

        val finishCalendar = Calendar.getInstance()
        finishCalendar.time = endDate
        val finishDay = finishCalendar.get(Calendar.DAY_OF_MONTH)
        val finishMonth = finishCalendar.get(Calendar.MONTH)
        val finishYear = finishCalendar.get(Calendar.YEAR)

        val to = Calendar.getInstance().apply {
            set(finishYear, finishMonth, finishDay, 23, 59, 59)
        }.time

        // Replaces any earlier range without checking that from precedes to, and emits neither a
        // state nor an event.
        dateModifier = ItemModifier.DateFromTo(from, to)
    }

    fun clearCalendar(): Job =
        viewModelScope.launch {
            // The range is cleared only when the coroutine runs, so modifier can still return the
            // old range until then.
            dateModifier = null
            mutableViewEvent.emitEvent(CalendarViewEvent.ClearCalendar)
        }
}
