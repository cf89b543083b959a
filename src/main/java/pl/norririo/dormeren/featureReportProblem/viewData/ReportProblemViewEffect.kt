/*
 * Defines the closed set of one-off events the report-problem screen can emit, kept apart from the
 * persistent view state. Nearly all are stateless singletons; only SentSuccessfully and FormErrors
 * carry data.
 */
package pl.norririo.dormeren.featureReportProblem.viewData

import pl.norririo.library.reportProblemEngineLibrary.model.Errors

sealed class ReportProblemViewEffect {
    object OpenCamera : ReportProblemViewEffect()
    object NoCameraPermission : ReportProblemViewEffect()
    object NoLocationPermission : ReportProblemViewEffect()
    object CannotLoadLocation : ReportProblemViewEffect()
    /**
     * The token is nullable, so a successful send may carry no token.
     */
    class SentSuccessfully(val token: String?) : ReportProblemViewEffect()
    object SendingError : ReportProblemViewEffect()
    object EmptyEmailAcceptation: ReportProblemViewEffect()
    object EmptyReportPhoto : ReportProblemViewEffect()
    object NewReportPhoto : ReportProblemViewEffect()
    object Unauthorized : ReportProblemViewEffect()
    class FormErrors(val errors: Errors) : ReportProblemViewEffect()
}
