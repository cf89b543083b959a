package pl.norririo.dormeren.commonModel.model.event

import pl.norririo.dormeren.guideCommon.event.Event
import java.util.Date

/** An event as the app's screens show it. */
data class AppEvent(val event: Event) {
    val id get() = event.id
    val name get() = event.name

    /** When the event starts; events without a start date are never made into AppEvents. */
    val startDate: Date get() = event.dateStart!!
}
