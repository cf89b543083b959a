/*
 * Holds one problem report as an immutable value: category, text, map position, date, status,
 * optional photos and an optional ownership flag.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

data class Report(
    val id: Int,
    val token: ReportToken,
    val categoryName: String,
    val name: String,
    val description: String,
    val position: LatLng,
    val date: String,
    val status: String,
    val thumb: Photo?,
    val smallThumb: Photo?,
    val isOwned: Boolean?
) : IdentifiableEntity {

    /**
     * Two reports count as the same entity when their ids match, even if other fields differ.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is Report && other.id == id
    }

}
