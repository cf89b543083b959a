package pl.norririo.dormeren.commonModel.model.event.repository

import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.event.repository.EventRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface AppEventRepository {
    /** The events that [query] selects; events without a start date are left out. */
    suspend fun getEvents(query: RawSql, rowModification: (PrimitivesModifier) -> Unit): List<AppEvent>
}

class DefaultAppEventRepository(private val eventRepository: EventRepository) : AppEventRepository {
    override suspend fun getEvents(query: RawSql, rowModification: (PrimitivesModifier) -> Unit): List<AppEvent> =
        eventRepository.getEvents(query, rowModification).filter { it.dateStart != null }.map { AppEvent(it) }
}
