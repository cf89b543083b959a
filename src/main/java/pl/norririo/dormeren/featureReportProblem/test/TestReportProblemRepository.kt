package pl.norririo.dormeren.featureReportProblem.test

import java.io.File
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.repository.CategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.RulesResponse
import pl.norririo.library.reportProblemEngineLibrary.repository.SendProblemResponse

class TestReportProblemRepository : ReportProblemRepository {
    /**
     * Every call throws NotImplementedError, so callers reaching categories, details, rules or
     * sending through this class fail at once.
     */
    override suspend fun getCategories(lang: String): CategoryResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getDetail(authToken: String, token: ReportToken): ReportDetail {
        TODO("Not yet implemented")
    }

    override suspend fun getRules(): RulesResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getHeaders(): List<ReportHeader> {
        // forEachIndexed over 1..10 gives index 0..9 for ids and labels and value 1..10 for the
        // offset; value 1 gives about (52.2322, 19.5322), value 10 gives about (52.3222, 19.6222).
        // Every header gets an empty token, two empty strings, two nulls and false.
        return mutableListOf<ReportHeader>().apply {
            (1..10).forEachIndexed { index, value ->
                add(
                    ReportHeader(
                        index,
                        token = ReportToken(""),
                        "Category $index",
                        "Name $index",
                        "Description $index",
                        LatLngAlt.create(value * 0.01 + 52.2222, value * 0.01 + 19.5222),
                        "",
                        "",
                        null,
                        null,
                        false
                    )
                )
            }
        }
    }

    override suspend fun sendProblem(
        authToken: String,
        sendValues: List<Pair<String, String>>,
        file: File?
    ): SendProblemResponse {
        TODO("Not yet implemented")
    }
}
