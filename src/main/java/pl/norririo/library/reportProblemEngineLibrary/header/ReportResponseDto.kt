/*
 * Wraps the list of report headers decoded together as one serialized payload.
 */
package pl.norririo.library.reportProblemEngineLibrary.header

import kotlinx.serialization.Serializable

@Serializable
data class ReportResponseDto(
    val list: List<ReportHeaderDto>
)
