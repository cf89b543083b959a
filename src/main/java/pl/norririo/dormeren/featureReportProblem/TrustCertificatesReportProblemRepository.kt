/*
 * Implements ReportProblemRepository by passing each call unchanged to one
 * TrustAllCertificatesNetworkLoader created from the given Api.
 */
package pl.norririo.dormeren.featureReportProblem

import java.io.File
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository

class TrustCertificatesReportProblemRepository(api: Api) : ReportProblemRepository {

    /**
     * Although declared var, it is never reassigned, so every call on this repository shares one
     * loader and its Retrofit client.
     */
    private var networkLoader =
        TrustAllCertificatesNetworkLoader(api)

    override suspend fun sendProblem(
        authToken: String,
        sendValues: List<Pair<String, String>>,
        file: File?
    ) = networkLoader.sendProblem(authToken, sendValues, file)

    override suspend fun getCategories(lang: String) = networkLoader.getCategories(lang)

    override suspend fun getRules() = networkLoader.getRules()

    override suspend fun getDetail(authToken: String, token: ReportToken) =
        networkLoader.getDetail(authToken, token)

    override suspend fun getHeaders() = networkLoader.getHeaders()

}
