/*
 * Two singleton outcomes of sending a message: success or error.
 */
package pl.norririo.dormeren.featureReportProblem.detail.viewData

sealed class ReportProblemDetailViewEffect {
    object MessageSendSuccessfully : ReportProblemDetailViewEffect()
    object MessageSendError : ReportProblemDetailViewEffect()
}
