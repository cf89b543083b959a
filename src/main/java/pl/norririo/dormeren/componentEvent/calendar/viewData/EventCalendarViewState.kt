package pl.norririo.dormeren.componentEvent.calendar.viewData

import pl.norririo.dormeren.commonModel.model.event.AppEvent

/** The events whose days the calendar marks. */
data class EventCalendarViewState(val events: List<AppEvent> = emptyList())
