package pl.norririo.dormeren.commonModel.model.event

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.event.Event
import pl.norririo.dormeren.guideCommon.item.BaseItem
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import java.util.Date

/** An event as the app's screens show it. Every member delegates to the wrapped event. */
data class AppEvent(val event: Event) : BaseItem {
    override val id get() = event.id
    override val name get() = event.name

    /** When the event starts; events without a start date are never made into AppEvents. */
    val startDate: Date get() = event.dateStart!!

    override fun equalsById(other: IdentifiableEntity) = event.equalsById(other)

    override fun getCategoryId() = event.categoryId

    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> = event.getParameters(repository)

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = event.getPhoto(size, noPhoto)

    override fun getQueryKey() = event.getQueryKey()

    override fun getWordsTable() = event.getWordsTable()

    override fun hasPhoto() = event.hasPhoto()
}
