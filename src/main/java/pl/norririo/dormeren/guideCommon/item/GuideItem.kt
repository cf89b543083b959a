/*
 * Holds the fields that every guide item shares and derives from them what lists and search need.
 * Items are equal by id, photo and category icon become URLs only when their ids are set, and
 * getWordsTable splits the normalized key that getQueryKey builds.
 */
package pl.norririo.dormeren.guideCommon.item

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import java.text.Normalizer

/**
 * What places, events, trips and articles share: id, name, category and photo. The app's models
 * (AppPlace, …) make them [BaseItem]s.
 */
abstract class GuideItem : IdentifiableEntity {
    abstract val id: ItemId
    abstract val name: String
    abstract val categoryId: Int?
    abstract val photoId: Int?

    override fun equalsById(other: IdentifiableEntity): Boolean =
        (other is BaseItem && other.id == id) || (other is GuideItem && other.id == id)

    suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> = repository.getParameters(id)

    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        photoId?.let { Photo.Url(UrlProvider.getThumbUrl(it, size)) } ?: noPhoto

    /** The icon of the item's category in [size]. */
    fun getCategoryPhoto(size: ImageSize): Photo? = categoryId?.let { Photo.Url(UrlProvider.getCategoryMarkerUrl(it, size)) }

    /**
     * NFD splits accented letters into a base letter plus marks, and the regex drops the marks. ł
     * has no such split, so it is mapped by hand. Example: "Łódź" gives "lodz".
     */
    fun getQueryKey(): String =
        Normalizer.normalize(name.lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").replace('ł', 'l')

    /**
     * Leading or doubled separators leave empty pieces, hence the filter. Example: "stare miasto
     * (rynek)" gives three words.
     */
    fun getWordsTable(): List<String> = getQueryKey().split(Regex("\\W+")).filter { it.isNotEmpty() }

    fun hasPhoto(): Boolean = photoId != null
}
