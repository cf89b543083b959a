package pl.norririo.dormeren.dormerenCommon.attributes.interferer

import android.database.Cursor
import pl.norririo.dormeren.dormerenCommon.attributes.Attributes

/**
 * One database row, read by column name (a column the query did not select reads as null), and
 * the attributes a repository's caller adds to the item made from it.
 */
class PrimitivesModifier(private val cursor: Cursor) {

    private val attributes = mutableMapOf<String, Any?>()

    private fun index(column: String): Int? =
        cursor.getColumnIndex(column).takeIf { it >= 0 && !cursor.isNull(it) }

    fun getNullableString(column: String): String? = index(column)?.let { cursor.getString(it) }

    fun getNullableInt(column: String): Int? = index(column)?.let { cursor.getInt(it) }

    fun getNullableLong(column: String): Long? = index(column)?.let { cursor.getLong(it) }

    fun getNullableDouble(column: String): Double? = index(column)?.let { cursor.getDouble(it) }

    fun getNullableBoolean(column: String): Boolean? = getNullableInt(column)?.let { it != 0 }

    fun putAttribute(key: String, value: Any?) {
        attributes[key] = value
    }

    fun getAttributes(): Attributes = Attributes(attributes.toMap())
}
