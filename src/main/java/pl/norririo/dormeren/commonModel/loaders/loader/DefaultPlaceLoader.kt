/*
 * Queries the places the modifiers select, then runs the rows through a ListItemModifierHandler
 * with the same modifiers before handing them to onLoaded. Each row's is_in_planner column is
 * copied into the favourite flag.
 */
package pl.norririo.dormeren.commonModel.loaders.loader

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder

/** Loads the places the modifiers select and hands them to [onLoaded]. */
class DefaultPlaceLoader(
    private val repository: AppPlaceRepository,
    private val onLoaded: suspend (List<AppPlace>) -> Unit
) {
    /**
     * Gives the list handler each place's position; one handler is kept for the loader's whole
     * life.
     */
    private val listHandler = ListItemModifierHandler<AppPlace> { it.place.position }

    /**
     * coroutineScope waits for every launched load, so loadPlaces returns only after onLoaded has
     * run for each query; a failure in one load cancels the others.
     */
    suspend fun loadPlaces(modifiers: List<ItemModifier>) = coroutineScope {
        SqlItemModifierHandler(
            { ItemSqlBuilder().filterByType { place() }.withSimple().withCity().withIsInPlanner() }
        ) { sql ->
            launch { onLoaded(listHandler.handle(modifiers, repository.getPlaces(sql, ::putPlannerFlag))) }
        }.handle(modifiers)
    }
}
