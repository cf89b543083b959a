/*
 * Lets a Place serve as a BaseItem in the app's lists and detail screens without adding state of
 * its own. Because it is a data class, equals and hashCode follow the wrapped place, so two
 * AppPlaces built from equal places are equal.
 */
package pl.norririo.dormeren.commonModel.model.place

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.place.Place
import pl.norririo.dormeren.guideCommon.item.BaseItem
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo

/** A place as the app's screens show it. Every member delegates to the wrapped place. */
data class AppPlace(val place: Place) : BaseItem {
    override val id get() = place.id
    override val name get() = place.name
    /**
     * Exposed so AppPlaceDetail can guard its position, which asserts non-null.
     */
    val hasPosition get() = place.hasPosition

    override fun equalsById(other: IdentifiableEntity) = place.equalsById(other)

    override fun getCategoryId() = place.categoryId

    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> = place.getParameters(repository)

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = place.getPhoto(size, noPhoto)

    override fun getQueryKey() = place.getQueryKey()

    override fun getWordsTable() = place.getWordsTable()

    override fun hasPhoto() = place.hasPhoto()
}
