/*
 * Serializable record of one change to a report: id, action, comment and date string.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

import kotlinx.serialization.Serializable

@Serializable
data class ReportChangeEvent(
    val id: Int,
    val action: String,
    val comment: String,
    val date: String
)
