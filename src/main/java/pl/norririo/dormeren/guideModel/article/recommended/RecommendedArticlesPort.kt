package pl.norririo.dormeren.guideModel.article.recommended

import pl.norririo.dormeren.guideCommon.item.ItemId

/**
 * Navigation of the recommended articles widget: an article's detail, or the region's articles.
 */
interface RecommendedArticlesPort {
    fun startArticleDetail(itemId: ItemId)
    fun openAboutTheRegion()
}
