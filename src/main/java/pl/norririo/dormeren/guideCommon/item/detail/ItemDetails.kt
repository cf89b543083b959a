/*
 * Holds the detail-screen data of one item, as filled by ItemDetailsRepository, and picks the
 * audio and the video out of its mixed multimedia list.
 */
package pl.norririo.dormeren.guideCommon.item.detail

import pl.norririo.dormeren.dormerenCommon.baseItem.EmailAddress
import pl.norririo.dormeren.dormerenCommon.baseItem.HtmlDescription
import pl.norririo.dormeren.dormerenCommon.baseItem.PhoneNumbers
import pl.norririo.dormeren.dormerenCommon.baseItem.Www
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.multimedia.ItemMultimedia
import pl.norririo.dormeren.guideCommon.openSchedule.OpenSchedules
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.dormeren.guideCommon.socials.Socials

/** What a detail screen shows of an item beside its list fields. */
data class ItemDetails(
    val description: HtmlDescription,
    val address: String,
    val cityName: String,
    val numbers: PhoneNumbers,
    val email: EmailAddress,
    val www: Www,
    val multimedia: List<ItemMultimedia>,
    val inCategories: List<Category.Child>,
    val openSchedules: OpenSchedules,
    val socials: Socials,
    val params: List<ParameterValue>
) {
    /**
     * Every Sound entry, kept in the multimedia list's order, which the query sorts by the
     * ordinary column.
     */
    val titledAudio: List<ItemMultimedia.Sound>
        get() = multimedia.filterIsInstance<ItemMultimedia.Sound>()

    /**
     * Only the first YouTube entry is returned, or null when there is none.
     */
    val video: ItemMultimedia.ScaledPhoto.Youtube?
        get() = multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>().firstOrNull()
}
