/*
 * Reads guide articles by running the caller's query on the guide database and building each
 * returned row into an Article through Article.from.
 */
package pl.norririo.dormeren.guideCommon.article.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.article.Article
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Articles read from the guide database. */
class SqlArticleRepository : ArticleRepository {

    /**
     * The default modifier comes from the interface, so a caller that omits it adds no attributes
     * to the rows.
     */
    override suspend fun getArticles(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<Article> =
        DormerenDatabaseManager.query(sql) { Article.from(PrimitivesModifier(it), modifier) }
}
