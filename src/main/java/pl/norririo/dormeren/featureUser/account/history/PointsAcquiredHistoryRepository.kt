/*
 * Fetches the points history as a raw string, decodes it with the shared JSON settings, and
 * returns any failure as an HttpError result instead of throwing.
 */
package pl.norririo.dormeren.featureUser.account.history

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import kotlinx.serialization.Serializable
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.dormeren.featureUser.account.points.PointAcquiredEvent

/** The signed-in user's points history, from the account server (the session goes with the app's requests). */
class PointsAcquiredHistoryRepository(private val httpClient: HttpClient) {

    /**
     * runCatching turns network, status and parsing exceptions alike into an error result, and
     * mapCallError maps each one to an HttpError.
     */
    suspend fun getAll(): Result<PointsAcquiredHistory, HttpError> = runCatching {
        val json = httpClient.get(DormerenApplication.baseUrl + "user/api/points-history") {
            // With expectSuccess, a non-2xx status throws before the body is read, so an error
            // response is never parsed as history.
            expectSuccess = true
        }.body<String>()
        Serialization.commonJson.decodeFromString(PointsAcquiredHistory.serializer(), json)
    }.mapError { it.mapCallError() }
}

/**
 * The response must be a JSON object whose history field is an array of PointAcquiredEvent
 * entries.
 */
@Serializable
data class PointsAcquiredHistory(val history: List<PointAcquiredEvent>)
