/*
 * Reads an item's parameter values from the guide database in one query, with names and values in
 * the current locale's language where a translation exists. Each row becomes a ParameterValue
 * wrapping its Parameter, in the order of the parameter's ordinary column.
 */
package pl.norririo.dormeren.guideCommon.parameter

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Parameters of the items, from the guide database (tables `parameter` and `item_parameter`). */
class SqlParameterRepository : ParameterRepository {

    override suspend fun getParameters(itemId: ItemId): List<ParameterValue> {
        // Both translation joins are LEFT joins, so a missing translation keeps the row and
        // COALESCE falls back to the untranslated name or value. The three placeholders take the
        // language twice, then the item id as text.
        val sql = RawSql(
            "SELECT parameter.id AS id, COALESCE(tr.name, parameter.name) AS name, parameter.icon_id AS icon_id, " +
                "parameter.hidden AS hidden, COALESCE(item_parameter_translation.value, item_parameter.value) AS value " +
                "FROM item_parameter JOIN parameter ON parameter.id = item_parameter.parameter_id " +
                "LEFT JOIN parameter_translation tr ON tr.parameter_id = parameter.id AND tr.language = ? " +
                "LEFT JOIN item_parameter_translation ON item_parameter_translation.item_id = item_parameter.item_id " +
                "AND item_parameter_translation.parameter_id = parameter.id AND item_parameter_translation.language = ? " +
                "WHERE item_parameter.item_id = ? ORDER BY parameter.ordinary",
            listOf(language(), language(), itemId.rawValue.toString())
        )
        return DormerenDatabaseManager.query(sql) {
            val row = PrimitivesModifier(it)
            // A null hidden counts as not hidden, and a null name or value becomes an empty
            // string.
            ParameterValue(
                Parameter(row.getNullableInt("id")!!, row.getNullableString("name").orEmpty(), row.getNullableInt("icon_id"), row.getNullableBoolean("hidden") == true),
                row.getNullableString("value").orEmpty()
            )
        }
    }

    /**
     * Only the locale's language code is compared, so any region part of the locale plays no part
     * in picking a translation.
     */
    private fun language() = LanguageManager.currentLocale.language
}
