/*
 * Implements ReportProblemRepository by forwarding each call unchanged to a NetworkLoader built
 * from the same Api, so the error handling and result types are exactly those of the loader.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import java.io.File

class NetworkReportProblemRepository(api: Api) : ReportProblemRepository {

    /**
     * Created once per repository, which fixes the Retrofit client and base URL for the
     * repository's lifetime.
     */
    private var networkLoader: NetworkLoader = NetworkLoader(api)

    override suspend fun sendProblem(
        authToken: String,
        sendValues: List<Pair<String, String>>,
        file: File?
    ): SendProblemResponse = networkLoader.sendProblem(authToken, sendValues, file)

    override suspend fun getCategories(lang: String): CategoryResponse =
        networkLoader.getCategories(lang)

    override suspend fun getRules(): RulesResponse = networkLoader.getRules()

    override suspend fun getDetail(authToken: String, token: ReportToken): ReportDetail =
        networkLoader.getDetail(authToken, token)

    override suspend fun getHeaders(): List<ReportHeader> = networkLoader.getHeaders()
}
