/*
 * Turns load outcomes for the report list screen into new view state. Each result copies the
 * previous state and sets the loading, error and success flags so that exactly one of them is
 * true. Only Loaded replaces the reports, by wrapping each header in a SubmittedReportRow.
 */
package pl.norririo.dormeren.featureReportProblem.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.dormeren.featureReportProblem.repository.SubmittedReportRow

internal sealed class ReportProblemListViewResult : ViewResult<ReportProblemListViewState> {

    /**
     * An empty header list still sets showSuccess, with an empty reports list.
     */
    class Loaded(private val reportHeaders: List<ReportHeader>) : ReportProblemListViewResult() {
        override fun toViewState(lastState: ReportProblemListViewState): ReportProblemListViewState {
            return lastState.copy(
                isLoading = false,
                showError = false,
                showSuccess = true,
                reports = reportHeaders.map { reportHeader ->
                    SubmittedReportRow(reportHeader)
                }
            )
        }
    }

    /**
     * Loading and Error keep the previous reports list, so rows shown earlier stay in the state
     * during a reload or after a failure.
     */
    object Loading : ReportProblemListViewResult() {
        override fun toViewState(lastState: ReportProblemListViewState): ReportProblemListViewState {
            return lastState.copy(
                isLoading = true,
                showError = false,
                showSuccess = false
            )
        }
    }

    object Error : ReportProblemListViewResult() {
        override fun toViewState(lastState: ReportProblemListViewState): ReportProblemListViewState {
            return lastState.copy(
                isLoading = false,
                showError = true,
                showSuccess = false
            )
        }

    }
}
