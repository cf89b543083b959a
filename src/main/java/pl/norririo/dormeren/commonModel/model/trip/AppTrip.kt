/*
 * Lets a Trip serve as a BaseItem in the app's trip lists by forwarding every member to it, with
 * no state of its own. As a data class, equals, hashCode and copy follow the wrapped trip.
 */
package pl.norririo.dormeren.commonModel.model.trip

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.trip.Trip
import pl.norririo.dormeren.guideCommon.item.BaseItem
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo

/** A trip as the app's screens show it. Every member delegates to the wrapped trip. */
data class AppTrip(val trip: Trip) : BaseItem {
    override val id get() = trip.id
    override val name get() = trip.name

    /**
     * Left to the trip; unlike equals, it accepts any IdentifiableEntity.
     */
    override fun equalsById(other: IdentifiableEntity) = trip.equalsById(other)

    override fun getCategoryId() = trip.categoryId

    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> = trip.getParameters(repository)

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = trip.getPhoto(size, noPhoto)

    override fun getQueryKey() = trip.getQueryKey()

    override fun getWordsTable() = trip.getWordsTable()

    override fun hasPhoto() = trip.hasPhoto()
}
