package pl.norririo.dormeren.guideCommon.article.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.article.Article
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface ArticleRepository {

    /** The articles that [sql] selects; [modifier] adds the attributes of each row. */
    suspend fun getArticles(sql: RawSql, modifier: (PrimitivesModifier) -> Unit = {}): List<Article>
}
