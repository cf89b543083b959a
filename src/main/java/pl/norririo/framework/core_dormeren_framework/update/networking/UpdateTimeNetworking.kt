/*
 * Fetches update/time with a blocking OkHttp call on the IO dispatcher and maps the outcome to
 * UpdateTimeResponse. Exceptions come back as Failure instead of being thrown.
 */
package pl.norririo.framework.core_dormeren_framework.update.networking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.norririo.framework.core_dormeren_framework.update.UpdateTimeModel
import pl.norririo.framework.core_dormeren_framework.update.UpdateTimeResponse

/** Asks the server at [baseUrl] (with a trailing slash) when its databases last changed. */
class UpdateTimeNetworking(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient()
) {

    suspend fun getUpdateTime(): UpdateTimeResponse = withContext(Dispatchers.IO) {
        try {
            // Plain concatenation, so baseUrl must end with a slash: a base of .../api/ gives
            // .../api/update/time.
            val request = Request.Builder().url(baseUrl + UPDATE_TIME_PATH).build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                // A non-2xx status counts as failure even when a body came.
                if (!response.isSuccessful || body == null) {
                    UpdateTimeResponse.Failure(IllegalStateException("HTTP ${response.code} for ${request.url}"))
                } else {
                    UpdateTimeResponse.Success(json.decodeFromString(UpdateTimeModel.serializer(), body))
                }
            }
        } catch (e: Exception) {
            // Covers network errors, a malformed URL and JSON that cannot be decoded.
            UpdateTimeResponse.Failure(e)
        }
    }

    private companion object {
        const val UPDATE_TIME_PATH = "update/time"
        /**
         * Extra fields in the answer are ignored, so only updateTimes is required.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
