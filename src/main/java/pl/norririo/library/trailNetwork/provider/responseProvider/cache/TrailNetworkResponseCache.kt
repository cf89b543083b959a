/*
 * Caches one trail network response behind a stored millisecond timestamp. Subclasses decide where
 * the response itself is kept, and get returns it only when the stored time is recent enough.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.cache

import com.russhwolf.settings.Settings
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO

internal abstract class TrailNetworkResponseCache(private val settings: Settings) {

    private val key = "TIMESTAMP"

    fun exists(): Boolean {
        return settings.getLongOrNull(key) != null
    }

    suspend fun save(
        forTime: Instant,
        response: TrailNetworkResponseDTO
    ) {
        // The response is stored before the timestamp, so a timestamp only appears once a save has
        // finished.
        save(response)
        settings.putLong(key, forTime.toEpochMilliseconds())
    }

    suspend fun saveJson(
        forTime: Instant,
        json: String
    ) {
        save(
            forTime = forTime,
            response = Serialization.commonJson.decodeFromString(json)
        )
    }

    // Returns the cached response only if it was saved at or after forTime.
    internal suspend fun get(forTime: Instant): TrailNetworkResponseDTO? {
        val time = settings.getLongOrNull(key)

        // Example: a stored 1000 ms with a forTime of 1500 ms gives null, while a forTime of 900
        // ms returns the cached response.
        if (time == null || time < forTime.toEpochMilliseconds()) return null

        return get()
    }


    internal abstract suspend fun save(response: TrailNetworkResponseDTO)
    internal abstract suspend fun get(): TrailNetworkResponseDTO
}
