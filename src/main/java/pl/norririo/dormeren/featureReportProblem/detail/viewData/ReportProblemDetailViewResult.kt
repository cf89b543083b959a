/*
 * Each result turns the previous view state into the next one with copy, so any field a result
 * does not name carries over unchanged.
 */
package pl.norririo.dormeren.featureReportProblem.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail

sealed class ReportProblemDetailViewResult : ViewResult<ReportProblemDetailViewState> {
    /**
     * All three flags are set explicitly here and in the other results, so at most one of them is
     * true after any result.
     */
    object Loading : ReportProblemDetailViewResult() {
        override fun toViewState(lastState: ReportProblemDetailViewState): ReportProblemDetailViewState {
            return lastState.copy(
                    isLoading = true,
                    showError = false,
                    showSuccess = false
            )
        }
    }

    /**
     * reportDetail is not touched, so a detail from an earlier Loaded stays in the state next to
     * the error.
     */
    object Error : ReportProblemDetailViewResult() {
        override fun toViewState(lastState: ReportProblemDetailViewState): ReportProblemDetailViewState {
            return lastState.copy(
                    isLoading = false,
                    showError = true,
                    showSuccess = false
            )
        }
    }

    /**
     * The only result that replaces reportDetail; a later Loading or Error keeps this value.
     */
    class Loaded(val reportDetail: ReportDetail) : ReportProblemDetailViewResult() {
        override fun toViewState(lastState: ReportProblemDetailViewState): ReportProblemDetailViewState {
            return lastState.copy(
                    isLoading = false,
                    showError = false,
                    showSuccess = true,
                    reportDetail = reportDetail
            )
        }
    }
}
