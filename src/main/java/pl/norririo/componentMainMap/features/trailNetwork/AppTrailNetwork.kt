package pl.norririo.componentMainMap.features.trailNetwork

import pl.norririo.library.trailNetwork.TrailNetwork

/** The trail network as loaded; null when neither the server nor the cache had one. */
class AppTrailNetwork(private val trailNetwork: TrailNetwork?) {
    fun get(): TrailNetwork? = trailNetwork
}
