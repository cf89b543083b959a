/*
 * Runs a caller-supplied SQL query on the Dormeren database and maps each returned row to an
 * ItemCategory.
 */
package pl.norririo.framework.guide.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Categories of the guide database as [ItemCategory] rows. */
class CategoryRepository {

    suspend fun simpleGetAndConvertItems(sql: RawSql): List<ItemCategory> = DormerenDatabaseManager.query(sql) {
        val row = PrimitivesModifier(it)
        // A null id makes the !! throw and fails the whole query; a null or absent marker counts
        // as false.
        ItemCategory(row.getNullableInt("id")!!, row.getNullableBoolean("marker") == true)
    }
}
