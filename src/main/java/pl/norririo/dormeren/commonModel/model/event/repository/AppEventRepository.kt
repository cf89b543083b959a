/*
 * Turns raw events from the event repository into AppEvents for lists and an AppEventDetail for
 * the detail screen. Both paths keep one rule: an AppEvent needs a start date, which its startDate
 * getter asserts. The list path drops dateless events, and the detail path fails for them instead.
 */
package pl.norririo.dormeren.commonModel.model.event.repository

import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.event.AppEventDetail
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.event.Event
import pl.norririo.dormeren.guideCommon.event.repository.EventRepository
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.detail.ItemDetailsRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface AppEventRepository {
    /** The events that [query] selects; events without a start date are left out. */
    suspend fun getEvents(query: RawSql, rowModification: (PrimitivesModifier) -> Unit): List<AppEvent>

    suspend fun getEventDetail(itemId: ItemId): AppEventDetail
}

class DefaultAppEventRepository(
    private val eventRepository: EventRepository,
    private val detailsRepository: ItemDetailsRepository
) : AppEventRepository {
    /**
     * Filtering before wrapping keeps startDate's non-null assertion from throwing on any list
     * row.
     */
    override suspend fun getEvents(query: RawSql, rowModification: (PrimitivesModifier) -> Unit): List<AppEvent> =
        eventRepository.getEvents(query, rowModification).filter { it.dateStart != null }.map { AppEvent(it) }

    override suspend fun getEventDetail(itemId: ItemId): AppEventDetail {
        // The lambda tells the details repository how to build the Event, and the result splits
        // into that event and its details.
        val (event, details) = detailsRepository.getDetails(itemId) { Event.from(it) {} }
        // An event without a start date is no AppEvent, as in getEvents: its detail fails to load.
        checkNotNull(event.dateStart) { "Event ${itemId.rawValue} has no start date" }
        return AppEventDetail(AppEvent(event), details)
    }
}
