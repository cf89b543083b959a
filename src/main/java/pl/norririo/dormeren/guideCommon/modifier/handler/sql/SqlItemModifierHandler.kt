/*
 * Translates item modifiers into SQL for one load. handle takes a fresh builder from the factory,
 * applies each valid modifier in list order through apply, builds the query and hands it to the
 * load callback. It then suspends until the returned job completes.
 */
package pl.norririo.dormeren.guideCommon.modifier.handler.sql

import kotlinx.coroutines.Job
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Turns the modifiers that the database can apply into the query of a fresh builder and starts
 * the load with it. Sorting by the user's location and the trip ranges are left to the list handler.
 */
class SqlItemModifierHandler(
    private val sqlBuilderFactory: () -> ItemSqlBuilder,
    private val executeLoadBySqlBuilder: (RawSql) -> Job
) {

    suspend fun handle(modifiers: List<ItemModifier>) {
        // A new builder is made on each call, so filters from an earlier call never carry over.
        val builder = sqlBuilderFactory()
        modifiers.filter { it.isValid }.forEach { builder.apply(it) }
        // join makes handle return only after the load has finished.
        executeLoadBySqlBuilder(builder.buildSql()).join()
    }

    private fun ItemSqlBuilder.apply(modifier: ItemModifier) {
        // This when covers every ItemModifier subclass, so a new subclass fails to compile until
        // it gets a branch here.
        when (modifier) {
            is ItemModifier.Name -> filterByName(modifier.query)
            is ItemModifier.Id -> filterById { equal(modifier.itemId.rawValue) }
            is ItemModifier.CategoryIds -> filterByCategoryIds(modifier.ids)
            is ItemModifier.Category -> filterByCategoryIds(modifier.selected.map { it.id })
            ItemModifier.Favourites -> filterByPlanner()
            is ItemModifier.DateFromTo -> filterByDates(modifier.dateFrom, modifier.dateTo)
            is ItemModifier.Sort.Weight -> sortByWeight { order(it, modifier.isAscending) }
            is ItemModifier.Sort.CreateDate -> sortByDateAdd { order(it, modifier.isAscending) }
            is ItemModifier.Sort.Name -> sortByName { order(it, modifier.isAscending) }
            // Start date and duration always sort ascending, whatever the other sorts do.
            ItemModifier.Sort.StartDate -> sortByDateStart { SortOption.ASC(it) }
            ItemModifier.Sort.EventsByMinDays -> sortByDuration { SortOption.ASC(it) }
            is ItemModifier.Sort.UserLocation, is ItemModifier.TripDistance, is ItemModifier.TripDuration -> Unit
        }
    }

    /**
     * Example: order(column, false) gives SortOption.DESC(column), and order(column, true) gives
     * SortOption.ASC(column).
     */
    private fun order(column: String, isAscending: Boolean) = if (isAscending) SortOption.ASC(column) else SortOption.DESC(column)
}
