/*
 * Turns the server's JSON structure and content into SQLite tables and rows. build parses both
 * documents, then creates each listed table and inserts the rows stored under the same table name.
 * toContentValues converts each row. A failure after beginTransaction skips
 * setTransactionSuccessful, so endTransaction rolls back every table and row of that call.
 */
package pl.norririo.framework.core_database.databaseManager

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Builds a database from the server's two files.
 *
 * Structure: `{"tables": [{"name": "item", "columns": [{"name": "id", "type": "INTEGER PRIMARY KEY"}, …]}, …]}`.
 * Content: `{"item": [{"id": 1, "name": "…", …}, …], …}`: the rows of each table, one object a row.
 */
internal object DatabaseBuilder {

    fun build(database: SQLiteDatabase, structure: String, content: String) {
        val tables = Json.parseToJsonElement(structure).jsonObject.getValue("tables").jsonArray
        val rows = Json.parseToJsonElement(content).jsonObject
        database.beginTransaction()
        try {
            tables.forEach { table ->
                val name = table.jsonObject.getValue("name").jsonPrimitive.content
                // Each column becomes "name type", joined by joinToString's default ", ", e.g. id
                // INTEGER PRIMARY KEY, name TEXT. A column missing name or type makes getValue
                // throw.
                val columns = table.jsonObject.getValue("columns").jsonArray.joinToString { column ->
                    val definition = column.jsonObject
                    "${definition.getValue("name").jsonPrimitive.content} ${definition.getValue("type").jsonPrimitive.content}"
                }
                // The table is created even when content has no array under its name; such a
                // missing or non-array entry just inserts nothing.
                database.execSQL("CREATE TABLE $name ($columns)")
                (rows[name] as? JsonArray)?.forEach { row ->
                    database.insertOrThrow(name, null, row.jsonObject.toContentValues())
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The order of the checks matters, because a JSON string can also read as a boolean or a
     * number.
     */
    private fun JsonObject.toContentValues() = ContentValues().also { values ->
        forEach { (column, value) ->
            when {
                value is JsonNull -> values.putNull(column)
                // Nested objects and arrays are stored as their JSON text.
                value !is JsonPrimitive -> values.put(column, value.toString())
                // Strings are matched first, so a quoted "12" or "true" stays text.
                value.isString -> values.put(column, value.content)
                value.booleanOrNull != null -> values.put(column, value.booleanOrNull)
                value.longOrNull != null -> values.put(column, value.longOrNull)
                else -> values.put(column, value.content.toDouble())
            }
        }
    }
}
