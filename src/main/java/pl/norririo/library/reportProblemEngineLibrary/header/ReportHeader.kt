/*
 * Holds one report's summary fields. The thumbnail paths stay internal to the library and reach
 * callers only as photos built against a base URL that the caller supplies.
 */
package pl.norririo.library.reportProblemEngineLibrary.header

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

data class ReportHeader(
    val id: Int,
    val token: ReportToken,
    val categoryName: String,
    val name: String,
    val description: String,
    val position: LatLng,
    val date: String,
    val status: String,
    internal val thumbUrl: String?,
    internal val smallThumbUrl: String?,
    val owned: Boolean?
) {

    /**
     * Joins by plain string concatenation, so no slash is added between baseUrl and the path. A
     * null thumbUrl returns null rather than a photo.
     */
    fun getThumb(baseUrl: String): Photo? {
        return thumbUrl?.let { Photo.Url(baseUrl + it) }
    }

    /**
     * Follows the same concatenation and null rule, using the small thumbnail path.
     */
    fun getSmallThumb(baseUrl: String): Photo? {
        return smallThumbUrl?.let { Photo.Url(baseUrl + it) }
    }

}
