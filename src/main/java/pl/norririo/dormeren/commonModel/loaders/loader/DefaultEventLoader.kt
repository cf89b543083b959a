/*
 * Builds event queries from the modifiers and passes each resulting list to onLoaded, with each
 * row's is_in_planner column copied into the event's favourite flag by putPlannerFlag.
 */
package pl.norririo.dormeren.commonModel.loaders.loader

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.norririo.dormeren.commonModel.model.event.AppEvent
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder

/** Loads the events the modifiers select and hands them to [onLoaded]. */
class DefaultEventLoader(
    private val repository: AppEventRepository,
    private val onLoaded: suspend (List<AppEvent>) -> Unit
) {
    /**
     * coroutineScope waits for every load the handler launches, so loadEvents returns only after
     * onLoaded has run for each query it produced; a failure in one load cancels the others.
     */
    suspend fun loadEvents(modifiers: List<ItemModifier>) = coroutineScope {
        SqlItemModifierHandler(
            { ItemSqlBuilder().filterByType { event() }.withSimple().withEventAttributes().withIsInPlanner() }
        ) { sql ->
            launch { onLoaded(repository.getEvents(sql, ::putPlannerFlag)) }
        }.handle(modifiers)
    }
}
