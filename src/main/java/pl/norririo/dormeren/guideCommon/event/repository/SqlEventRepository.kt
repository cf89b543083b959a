/*
 * Reads guide events by running the caller's query on the guide database and building each
 * returned row into an Event through Event.from.
 */
package pl.norririo.dormeren.guideCommon.event.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.event.Event
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Events read from the guide database. */
class SqlEventRepository : EventRepository {

    /**
     * The default modifier comes from the interface, so a caller that omits it adds no attributes.
     */
    override suspend fun getEvents(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<Event> =
        DormerenDatabaseManager.query(sql) { Event.from(PrimitivesModifier(it), modifier) }
}
