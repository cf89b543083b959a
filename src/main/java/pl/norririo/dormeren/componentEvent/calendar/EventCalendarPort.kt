package pl.norririo.dormeren.componentEvent.calendar

/** The screen that holds the events calendar and shares its view model with it. */
interface EventCalendarPort {
    val calendarViewModel: EventCalendarViewModel
}
