package pl.norririo.dormeren.guideModel.article.detail

import pl.norririo.dormeren.guideCommon.item.ItemId

sealed class ArticleDetailViewEffect {
    /** The article [id] named [name] was shown: the screen reports it to analytics. */
    class SendAnalytics(val id: ItemId, val name: String) : ArticleDetailViewEffect()
}
