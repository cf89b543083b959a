/*
 * Immutable state for the report list screen; the defaults mean no flag is set and there are no
 * rows until a result is applied.
 */
package pl.norririo.dormeren.featureReportProblem.list.viewData

import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

data class ReportProblemListViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val reports: List<SubmittedReportRow> = listOf()
)
