/*
 * The default state is idle: all flags false and reportDetail null until a Loaded result supplies
 * one.
 */
package pl.norririo.dormeren.featureReportProblem.detail.viewData

import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail

data class ReportProblemDetailViewState(
        val isLoading: Boolean = false,
        val showError: Boolean = false,
        val showSuccess: Boolean = false,
        val reportDetail: ReportDetail? = null
)
