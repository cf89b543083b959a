package pl.norririo.library.sqlbuilder.sqlBuilder

/**
 * A built SQL statement: the query text with `?` placeholders and the values bound to them, in
 * order, already turned into SQLite's text form.
 */
class RawSql(val query: String, val arguments: List<String?> = emptyList()) {

    override fun toString(): String = "$query $arguments"
}
