/*
 * Finds an item's kind by reading the type column of its row in the guide database.
 */
package pl.norririo.dormeren.guideCommon.type

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder

class SqlGuideTypeRepository : GuideTypeRepository {

    override suspend fun getType(itemId: ItemId): GuideType {
        val sql = ItemSqlBuilder().withSimple().filterById { equal(itemId.rawValue) }.buildSql()
        // Zero rows, or more than one, give NoSuchElementException; a type text that is no
        // CategoryType name makes valueOf throw IllegalArgumentException.
        return DormerenDatabaseManager.query(sql) { GuideType(CategoryType.valueOf(it.getString(it.getColumnIndexOrThrow("type")))) }
            .singleOrNull() ?: throw NoSuchElementException("No item ${itemId.rawValue}")
    }
}
