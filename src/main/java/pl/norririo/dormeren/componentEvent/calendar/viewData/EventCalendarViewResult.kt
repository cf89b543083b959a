/*
 * Maps a finished load into the calendar's next view state: Loaded replaces the state's event list
 * with the loaded events.
 */
package pl.norririo.dormeren.componentEvent.calendar.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.event.AppEvent

sealed class EventCalendarViewResult : ViewResult<EventCalendarViewState> {

    class Loaded(private val events: List<AppEvent>) : EventCalendarViewResult() {
        override fun toViewState(lastState: EventCalendarViewState): EventCalendarViewState =
            lastState.copy(events = events)
    }
}
