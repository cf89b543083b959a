/*
 * Defines the one-off events of the calendar screen; ClearCalendar is the only case.
 */
package pl.norririo.dormeren.componentEvent.calendar.viewData

sealed class CalendarViewEvent {
    data object ClearCalendar : CalendarViewEvent()
}
