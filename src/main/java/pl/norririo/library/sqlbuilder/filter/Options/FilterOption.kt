package pl.norririo.library.sqlbuilder.filter.Options

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * One condition of a WHERE clause. The values are bound as parameters; dates are compared in
 * their text form `yyyy-MM-dd HH:mm`, which sorts like the dates themselves.
 */
sealed class FilterOption {

    /** The condition with `?` placeholders. */
    abstract val clause: String

    /** The values of the placeholders of [clause], in order. */
    abstract val arguments: List<String?>

    fun addAnd(other: FilterOption): FilterOption = And(this, other)

    abstract class Comparison(column: String, operator: String, value: Any?) : FilterOption() {
        override val clause: String = if (value == null) "$column IS NULL" else "$column $operator ?"
        override val arguments: List<String?> = if (value == null) emptyList() else listOf(toSqlValue(value))
    }

    class EQ(column: String, value: Any?) : Comparison(column, "=", value)

    class GT(column: String, value: Any?) : Comparison(column, ">", value)

    class LT(column: String, value: Any?) : Comparison(column, "<", value)

    /** Text [column] matches [pattern] (`%` any text, `_` one character), in any case. */
    class LIKE(column: String, pattern: String) : Comparison(column, "LIKE", pattern)

    /** The rows whose [column] is among the values [subquery] selects. */
    class IN(column: String, subquery: RawSql) : FilterOption() {
        override val clause: String = "$column IN (${subquery.query})"
        override val arguments: List<String?> = subquery.arguments
    }

    class And(first: FilterOption, second: FilterOption) : FilterOption() {
        override val clause: String = "(${first.clause}) AND (${second.clause})"
        override val arguments: List<String?> = first.arguments + second.arguments
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd HH:mm"

        fun toSqlValue(value: Any): String = when (value) {
            is Boolean -> if (value) "1" else "0"
            is Enum<*> -> value.name
            is LocalDateTime -> value.format(DateTimeFormatter.ofPattern(DATE_PATTERN))
            is LocalDate -> value.toString()
            is Date -> SimpleDateFormat(DATE_PATTERN, Locale.US).format(value)
            else -> value.toString()
        }
    }
}
