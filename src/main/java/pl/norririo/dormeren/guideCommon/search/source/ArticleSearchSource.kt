/*
 * Answers a search query with matching articles: builds an item query for the text, runs it
 * through ArticleRepository, cuts the list with the search limit and maps each article to a
 * result.
 */
package pl.norririo.dormeren.guideCommon.search.source

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.article.repository.ArticleRepository
import pl.norririo.dormeren.guideCommon.search.result.ArticleSearchResult
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.sqlbuilder.sorter.SortOption

/** The articles whose name contains the query, newest first, with their photo ([noPhoto] when none). */
class ArticleSearchSource(
    private val articleRepository: ArticleRepository,
    private val photoSize: ImageSize,
    private val noPhoto: Photo
) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // A blank query returns nothing without touching the database.
        if (clause.isBlank()) return emptyList()
        // Surrounding spaces are dropped before the name filter, so " castle " is searched as
        // "castle".
        val sql = ItemSqlBuilder().filterByType { article() }.withSimple().withDateAdd().filterByName(clause.trim())
            .sortByDateAdd { SortOption.DESC(it) }.buildSql()
        // The limit is applied to the list the repository returned, after the query ran.
        return limit.apply(articleRepository.getArticles(sql)).map {
            ArticleSearchResult(it.id, ResultText.Plain(it.name), null, it.getPhoto(photoSize, noPhoto))
        }
    }

    /**
     * Builds a new source with the same dependencies each time create is called.
     */
    class Factory(
        private val articleRepository: ArticleRepository,
        private val photoSize: ImageSize,
        private val noPhoto: Photo
    ) : SearchSource.Factory {
        override fun create(): SearchSource = ArticleSearchSource(articleRepository, photoSize, noPhoto)
    }
}
