/*
 * Wraps an Article so it can act as a BaseItem in generic item code. Every member passes straight
 * through to the wrapped article, so ids, names, photos, search keys and parameters all behave
 * exactly as the article's own. As a data class, equals and hashCode compare the wrapped article,
 * while equalsById defers to the article's id comparison.
 */
package pl.norririo.dormeren.commonModel.model.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.article.Article
import pl.norririo.dormeren.guideCommon.item.BaseItem
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue

data class AppArticle(val article: Article): BaseItem
{
    override fun equalsById(other: IdentifiableEntity) = this.article.equalsById(other)


    override fun getCategoryId() = article.categoryId

    override val id get() = article.id

    override val name get() = article.name

    // Suspends only as long as the article's own parameter lookup in the given repository.
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> {
        return article.getParameters(repository)
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = article.getPhoto(size, noPhoto)

    override fun getQueryKey() = article.getQueryKey()

    override fun getWordsTable() = article.getWordsTable()

    override fun hasPhoto() = article.hasPhoto()
}
