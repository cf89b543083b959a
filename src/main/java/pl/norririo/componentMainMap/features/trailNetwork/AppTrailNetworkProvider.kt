package pl.norririo.componentMainMap.features.trailNetwork

import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider

/**
 * The app's trail network for screens outside the main map: the one the main map's
 * [TrailNetworkProvider] loads and keeps.
 */
class AppTrailNetworkProvider(
    private val trailNetworkProvider: TrailNetworkProvider
) {
    suspend fun get(): AppTrailNetwork = AppTrailNetwork(trailNetworkProvider.get())
}
