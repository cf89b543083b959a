/*
 * Wraps an article and its ItemDetails. The getters read through to them on each access, so the
 * detail holds no copies of its own.
 */
package pl.norririo.dormeren.commonModel.model.article

import pl.norririo.dormeren.guideCommon.item.detail.ItemDetails
import java.util.Date

/** An article with everything its detail screen shows. */
data class AppArticleDetail(val article: AppArticle, private val details: ItemDetails) {
    val name get() = article.name
    val description get() = details.description
    val params get() = details.params
    val dateAdd: Date? get() = article.article.dateAdd
    val multimedia get() = details.multimedia
    val titledAudio get() = details.titledAudio
}
