/*
 * Models a send-message outcome as either a Success carrying a ReportDetail or an Error carrying
 * the Throwable.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail

sealed class SendMessageResponse {

    class Success(val reportDetail: ReportDetail) : SendMessageResponse()

    class Error(val t: Throwable) : SendMessageResponse()

}
