package pl.norririo.library.httpClient.error

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import java.io.IOException
import java.net.SocketTimeoutException

/** Why a call to a server failed. */
sealed class HttpError(cause: Throwable?) : Exception(cause?.message, cause) {

    /** The server refused the request (4xx); [body] is its answer. */
    class Client(val status: Int, val body: String, cause: Throwable? = null) : HttpError(cause)

    /** The server failed (5xx). */
    class Server(val status: Int, cause: Throwable? = null) : HttpError(cause)

    class Timeout(cause: Throwable? = null) : HttpError(cause)

    /** The server could not be reached. */
    class NoInternet(cause: Throwable? = null) : HttpError(cause)

    class Unknown(cause: Throwable) : HttpError(cause)
}

/** The [HttpError] this failure of a Ktor call stands for. */
fun Throwable.mapCallError(): HttpError = when (this) {
    is HttpError -> this
    is ClientRequestException -> HttpError.Client(response.status.value, message.substringAfter("Text: \"", "").removeSuffix("\""), this)
    is ServerResponseException -> HttpError.Server(response.status.value, this)
    is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException -> HttpError.Timeout(this)
    is IOException -> HttpError.NoInternet(this)
    else -> HttpError.Unknown(this)
}

/** The message in the server's answer (its `message` or `error` field), else the answer itself. */
fun HttpError.Client.getErrorMessageFromServer(): String {
    val json = runCatching { Json.parseToJsonElement(body) as? JsonObject }.getOrNull()
    return listOf("message", "error").firstNotNullOfOrNull { key ->
        (json?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
    } ?: body
}
