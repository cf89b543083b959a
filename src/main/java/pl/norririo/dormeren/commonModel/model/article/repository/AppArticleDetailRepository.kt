/*
 * Loads an article's detail by id: the details repository returns the item mapped by Article.from
 * together with its ItemDetails, and the result wraps both.
 */
package pl.norririo.dormeren.commonModel.model.article.repository

import pl.norririo.dormeren.commonModel.model.article.AppArticle
import pl.norririo.dormeren.commonModel.model.article.AppArticleDetail
import pl.norririo.dormeren.guideCommon.article.Article
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.detail.ItemDetailsRepository

interface AppArticleDetailRepository {
    suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail
}

class DefaultAppArticleDetailRepository(private val detailsRepository: ItemDetailsRepository) : AppArticleDetailRepository {
    override suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail {
        // Nothing here catches errors, so a failure of getDetails reaches the caller unchanged.
        val (article, details) = detailsRepository.getDetails(itemId) { Article.from(it) {} }
        return AppArticleDetail(AppArticle(article), details)
    }
}
