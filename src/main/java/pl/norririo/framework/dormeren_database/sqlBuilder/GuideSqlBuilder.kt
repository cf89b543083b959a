/*
 * Builds one parameterised SELECT over [table], left-joined to its translation rows for the app's
 * current language under the alias tr, so a COALESCE over tr columns falls back to the default
 * text. Subclasses collect columns, filters, sorts and paging through the chained protected calls,
 * each of which returns the subclass through the self type B. buildSql joins these parts in a
 * fixed order, and its ? marks match the argument list: language, then the filter arguments, then
 * limit, then offset.
 */
package pl.norririo.framework.dormeren_database.sqlBuilder

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * SELECT over one table of the guide database ([table]) with its texts in the app's language: the
 * rows of [translationTable] in that language take the place of the default texts.
 */
abstract class GuideSqlBuilder<B : GuideSqlBuilder<B>>(
    private val table: String,
    private val translationTable: String,
    private val translationKey: String
) : SqlBuilder() {

    /**
     * Maps each alias to its SQL expression. Insertion order is the SELECT order, and adding an
     * alias again replaces its expression but keeps its first place.
     */
    private val columns = linkedMapOf<String, String>()
    private val filters = mutableListOf<FilterOption>()
    private val sorts = mutableListOf<SortOption>()
    private var limit: Int? = null
    private var offset: Int? = null

    /**
     * The cast to B holds because a subclass passes itself as B, as ItemSqlBuilder does.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun add(vararg columns: String): B = apply {
        columns.forEach { this.columns[it] = "$table.$it" }
    } as B

    @Suppress("UNCHECKED_CAST")
    protected fun addExpression(alias: String, expression: String): B = apply {
        columns[alias] = expression
    } as B

    /** A text column: the translation when there is one, else the default text. */
    protected fun addTranslated(column: String): B = addExpression(column, "COALESCE(tr.$column, $table.$column)")

    @Suppress("UNCHECKED_CAST")
    protected fun addFilter(option: FilterOption): B = apply { filters.add(option) } as B

    @Suppress("UNCHECKED_CAST")
    protected fun addSort(option: SortOption): B = apply { sorts.add(option) } as B

    protected fun column(name: String) = "$table.$name"

    @Suppress("UNCHECKED_CAST")
    fun withLimitAndOffset(limit: Int, offset: Int? = null): B = apply {
        this.limit = limit
        this.offset = offset
    } as B

    override fun buildSql(): RawSql {
        // The id column is always selected; when no caller added it, it is put first.
        val selected = (if (columns.containsKey(ID)) columns else linkedMapOf(ID to column(ID)) + columns)
            .entries.joinToString { (alias, expression) -> "$expression AS $alias" }
        val query = StringBuilder("SELECT $selected FROM $table")
        val arguments = mutableListOf<String?>()
        // The LEFT JOIN keeps rows with no translation, whose tr columns are then null. The
        // language argument is added first because its ? comes first.
        query.append(" LEFT JOIN $translationTable tr ON tr.$translationKey = $table.$ID AND tr.language = ?")
        arguments.add(LanguageManager.currentLocale.language)
        if (filters.isNotEmpty()) {
            // Each clause is wrapped in parentheses so that an OR inside one cannot bind to its
            // neighbours.
            query.append(" WHERE ").append(filters.joinToString(" AND ") { "(${it.clause})" })
            filters.forEach { arguments.addAll(it.arguments) }
        }
        if (sorts.isNotEmpty()) query.append(" ORDER BY ").append(sorts.joinToString { it.clause })
        limit?.let {
            query.append(" LIMIT ?")
            arguments.add(it.toString())
        }
        // An offset is only set together with a limit, so OFFSET always follows LIMIT.
        offset?.let {
            query.append(" OFFSET ?")
            arguments.add(it.toString())
        }
        return RawSql(query.toString(), arguments)
    }

    private companion object {
        const val ID = "id"
    }
}
