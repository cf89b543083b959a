package pl.norririo.library.trailNetwork.provider

import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.FileTrailNetworkResponseCache

/**
 * Loads the trail network from [url] once and keeps it; the response is cached in [cacheDirectory]
 * and used when the server can't be reached. Null when neither gives a network.
 */
class TrailNetworkProvider(
    private val url: String,
    cacheDirectory: File
) {
    private val cache = FileTrailNetworkResponseCache(cacheDirectory)
    private val mutex = Mutex()
    private var network: TrailNetwork? = null

    suspend fun get(): TrailNetwork? = mutex.withLock {
        network ?: load()?.also { network = it }
    }

    private suspend fun load(): TrailNetwork? {
        val json = try {
            withContext(Dispatchers.IO) { URL(url).readText() }
        } catch (exception: Exception) {
            null
        }
        if (json != null) {
            cache.saveJson(Clock.System.now(), json)
        }
        return cache.get(Instant.DISTANT_PAST)?.let(TrailNetwork::from)
    }
}
