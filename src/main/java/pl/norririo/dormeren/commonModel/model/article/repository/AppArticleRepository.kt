/*
 * Wraps each Article that the article repository returns for a query in an AppArticle, keeping
 * their order.
 */
package pl.norririo.dormeren.commonModel.model.article.repository

import pl.norririo.dormeren.commonModel.model.article.AppArticle
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.article.repository.ArticleRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface AppArticleRepository {
    suspend fun getArticles(sql: RawSql, modifier: (PrimitivesModifier) -> Unit = {}): List<AppArticle>
}

class DefaultAppArticleRepository(private val articleRepository: ArticleRepository) : AppArticleRepository {
    /**
     * The modifier defaults to a no-op on the interface and is passed on with the query unchanged,
     * as the loaders do with putPlannerFlag.
     */
    override suspend fun getArticles(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<AppArticle> =
        articleRepository.getArticles(sql, modifier).map { AppArticle(it) }
}
