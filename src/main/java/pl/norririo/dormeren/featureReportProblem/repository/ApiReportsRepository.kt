/*
 * Talks to the report service for the signed-in user. getReports fetches the public list as raw
 * JSON, parses it with Moshi and turns each entry into a Report, throwing on any failure.
 * getReportDetail hands off to the library repository. sendMessage posts text to a report and
 * returns the updated detail wrapped in a success or error result instead of throwing. Every call
 * reads the bearer token from the user session when it runs, and the two HTTP calls share the same
 * base path and error mapping.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import com.github.michaelbull.result.getOrThrow
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailDto
import pl.norririo.library.reportProblemEngineLibrary.header.ReportResponseDto
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData

/**
 * The HttpClient serves the list and message calls, while loading a detail is left to
 * reportProblemRepository.
 */
internal class ApiReportsRepository(
    private val httpClient: HttpClient,
    private val reportProblemRepository: ReportProblemRepository,
    private val userAccount: UserAccount<DormerenUserData>
) : ReportsRepository {

    /**
     * Built once per instance; paths such as list-public are appended after a slash.
     */
    private val url: String = DormerenApplication.baseUrl + "fixit/api"

    /**
     * The body is read as a String so that Moshi, not the client, does the parsing, and a null
     * parse result fails the !! assertion and throws. Each entry becomes a header, then a Report
     * whose thumbnail URLs are resolved against the base URL and whose isOwned comes from the
     * header's owned flag.
     */
    override suspend fun getReports(): List<Report> {
        // On failure getOrThrow() below throws the error from mapCallError.
        return runCatching {
            httpClient
                .get("$url/list-public") {
                    // With this set, a non-2xx status throws inside runCatching, so it reaches
                    // mapCallError instead of being parsed as a list.
                    expectSuccess = true
                    headers {
                        // The token is read on each call, so a newer session token is used without
                        // rebuilding the repository.
                        append("Authorization", "Bearer ${userAccount.userSession.token}")
                    }
                }
                .body<String>()
        }
            .mapError { it.mapCallError() }
            .let { jsonString ->
                jsonString.getOrThrow()
                    .let { json ->
                        Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(ReportResponseDto::class.java)
                            .fromJson(json)!!
                            .list
                            .map { it.toReportHeader() }
                            .map { reportHeader ->
                                Report(
                                    id = reportHeader.id,
                                    token = reportHeader.token,
                                    categoryName = reportHeader.categoryName,
                                    name = reportHeader.name,
                                    description = reportHeader.description,
                                    position = reportHeader.position,
                                    date = reportHeader.date,
                                    status = reportHeader.status,
                                    thumb = reportHeader.getThumb(DormerenApplication.baseUrl),
                                    smallThumb = reportHeader.getSmallThumb(DormerenApplication.baseUrl),
                                    isOwned = reportHeader.owned
                                )
                            }
                    }
            }
    }

    /**
     * The library call receives the session token as its authToken.
     */
    override suspend fun getReportDetail(token: ReportToken): ReportDetail =
        reportProblemRepository.getDetail(
            authToken = userAccount.userSession.token,
            token = token
        )

    /**
     * Any Throwable raised inside the try comes back as Error instead of propagating, whether it
     * is the mapped HTTP error rethrown by getOrThrow or a parse failure. On success the reply
     * body is parsed as the report's updated detail.
     */
    override suspend fun sendMessage(token: ReportToken, text: String): SendMessageResponse {
        return try {
            runCatching {
                httpClient
                    .post("$url/message") {
                        expectSuccess = true
                        headers {
                            append("Authorization", "Bearer ${userAccount.userSession.token}")
                        }
                        // The report token travels in the query string, and the text goes in a
                        // multipart field named message.
                        parameter("token", token.token)
                        setBody(MultiPartFormDataContent(formData { append("message", text) }))
                    }
                    .body<String>()
            }
                .mapError { it.mapCallError() }
                .getOrThrow()
                .let { json ->
                    SendMessageResponse.Success(
                        reportDetail = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(ReportDetailDto::class.java)
                            .fromJson(json)!!
                            .toReportDetail()
                    )
                }
        } catch (e: Throwable) {
            // The exception is passed on unchanged, so callers see the mapCallError result for
            // HTTP failures.
            SendMessageResponse.Error(e)
        }
    }
}
