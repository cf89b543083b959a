package pl.norririo.dormeren.guideCommon.event.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.event.Event
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface EventRepository {

    /** The events that [sql] selects; [modifier] adds the attributes of each row. */
    suspend fun getEvents(sql: RawSql, modifier: (PrimitivesModifier) -> Unit = {}): List<Event>
}
