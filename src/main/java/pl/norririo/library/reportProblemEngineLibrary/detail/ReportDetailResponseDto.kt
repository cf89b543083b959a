/*
 * Wraps a single report detail; Moshi reads it from the JSON key "object".
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Serializable
internal data class ReportDetailResponseDto(
    @Json(name = "object")
    val reportDetail: ReportDetailDto,
)
