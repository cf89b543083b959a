/*
 * Builds trip queries from the modifiers and passes each resulting list to onLoaded, with each
 * row's is_in_planner column copied into the trip's favourite flag by putPlannerFlag.
 */
package pl.norririo.dormeren.commonModel.loaders.loader

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder

/** Loads the trips the modifiers select and hands them to [onLoaded]. */
class DefaultTripLoader(
    private val repository: AppTripRepository,
    private val onLoaded: suspend (List<AppTrip>) -> Unit
) {
    /**
     * coroutineScope waits for every launched load, so loadTrips returns only after onLoaded has
     * run for each query; a failure in one load cancels the others.
     */
    suspend fun loadTrips(modifiers: List<ItemModifier>) = coroutineScope {
        SqlItemModifierHandler(
            { ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().withIsInPlanner() }
        ) { sql ->
            launch { onLoaded(repository.getTrips(sql, ::putPlannerFlag)) }
        }.handle(modifiers)
    }
}
