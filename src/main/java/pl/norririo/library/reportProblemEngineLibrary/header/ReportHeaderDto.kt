/*
 * Holds one report header as decoded by kotlinx.serialization and turns it into the ReportHeader
 * model used by the library.
 */
package pl.norririo.library.reportProblemEngineLibrary.header

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

@Serializable
data class ReportHeaderDto(
    val id: Int,
    val token: String,
    val category: String,
    val name: String,
    val date: String,
    val status: String,
    val description: String,
    val latitude: Double,
    val longitude: Double,
    val thumb: String?,
    val small_thumb: String?,
    val owned: Boolean?
) {
    /**
     * Joins token, a literal t and id, so token "abc" with id 7 gives "abct7"; latitude and
     * longitude become one LatLng, and nullable thumbnails and owned pass through unchanged.
     */
    fun toReportHeader(): ReportHeader = ReportHeader(
        id,
        ReportToken("$token${"t"}$id"),
        category,
        name,
        description,
        LatLng.create(latitude, longitude),
        date,
        status,
        thumb,
        small_thumb,
        owned
    )
}
