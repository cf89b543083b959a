package pl.norririo.dormeren.guideCommon.item

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo

/** A guide item as lists show it (place, event, trip or article). */
interface BaseItem : IdentifiableEntity {
    val id: ItemId
    val name: String

    fun getCategoryId(): Int?

    suspend fun getParameters(repository: ParameterRepository): List<ParameterValue>

    /** The item's photo in [size], or [noPhoto] when it has none. */
    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo

    /** The item's name as the search compares it: lower case, without diacritics. */
    fun getQueryKey(): String

    /** The words of the name the search matches a query against. */
    fun getWordsTable(): List<String>

    fun hasPhoto(): Boolean
}
