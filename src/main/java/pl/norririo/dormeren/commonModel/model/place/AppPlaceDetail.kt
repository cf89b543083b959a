/*
 * Pairs an AppPlace with its loaded details and exposes each detail field through a getter, so
 * every read goes to the details object.
 */
package pl.norririo.dormeren.commonModel.model.place

import pl.norririo.dormeren.guideCommon.item.detail.ItemDetails
import pl.norririo.library.latLngAlt.LatLngAlt

/** A place with everything its detail screen shows. */
data class AppPlaceDetail(val place: AppPlace, private val details: ItemDetails) {
    val address get() = details.address
    val cityName get() = details.cityName
    val openSchedules get() = details.openSchedules
    val description get() = details.description
    val params get() = details.params
    val socials get() = details.socials
    val multimedia get() = details.multimedia
    val titledAudio get() = details.titledAudio
    val inCategories get() = details.inCategories
    val numbers get() = details.numbers
    val email get() = details.email
    val www get() = details.www
    val video get() = details.video
    /**
     * Derived from video, so the two never disagree.
     */
    val hasVideo get() = video != null
    /**
     * Comes from the place, not the details, and guards the assertion in position.
     */
    val hasPosition get() = place.hasPosition

    /** Read only when [hasPosition]. */
    val position: LatLngAlt get() = place.place.position!!
}
