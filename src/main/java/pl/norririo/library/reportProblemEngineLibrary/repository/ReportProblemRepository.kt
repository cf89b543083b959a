/*
 * Contract for submitting and fetching problem reports. The send, category and rules calls report
 * failure through sealed results, while the detail and header calls return models directly.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import java.io.File

interface ReportProblemRepository {

    suspend fun sendProblem(
        authToken: String,
        sendValues: List<Pair<String, String>>,
        file: File?
    ): SendProblemResponse

    suspend fun getCategories(lang: String): CategoryResponse

    suspend fun getRules(): RulesResponse

    suspend fun getDetail(authToken: String, token: ReportToken): ReportDetail

    suspend fun getHeaders(): List<ReportHeader>

}
