/*
 * Declares suspend operations for listing reports, loading one report's detail by its token, and
 * posting a message to a report, whose outcome is wrapped in a SendMessageResponse.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import java.io.IOException
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

interface ReportsRepository {

    @Throws(IOException::class)
    suspend fun getReports(): List<Report>

    suspend fun getReportDetail(token: ReportToken): ReportDetail

    suspend fun sendMessage(token: ReportToken, text: String): SendMessageResponse

}
