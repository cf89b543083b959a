package pl.norririo.library.sqlbuilder.sqlBuilder

/** Base of the fluent builders that put together one SELECT statement. */
abstract class SqlBuilder {

    abstract fun buildSql(): RawSql
}
