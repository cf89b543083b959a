/*
 * Deserializes a report detail payload and turns it into a ReportDetail, building the header via
 * ReportHeaderDto and keeping history and the after-thumbnail apart.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import kotlinx.serialization.Serializable
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderDto

@Serializable
internal data class ReportDetailDto(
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
    val after_thumb: String?,
    val owned: Boolean?,
    val history: List<ReportChangeEvent>?,
) {
    fun toReportDetail(): ReportDetail {
        // Header fields are passed by position, so their order must match ReportHeaderDto's
        // constructor; a null history becomes an empty list.
        return ReportDetail(
            header = ReportHeaderDto(
                id, token, category, name, date, status, description, latitude, longitude, thumb, small_thumb, owned,
            ).toReportHeader(), history = history ?: emptyList(), afterThumbUrl = after_thumb,
        )
    }
}
