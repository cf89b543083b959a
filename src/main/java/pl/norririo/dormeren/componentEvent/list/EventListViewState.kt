package pl.norririo.dormeren.componentEvent.list

import pl.norririo.dormeren.commonModel.model.event.AppEvent

/** The event list before anything loads: no events yet. */
data class EventListViewState(
    val firstLoad: Boolean = false,
    val events: List<AppEvent> = emptyList()
)
