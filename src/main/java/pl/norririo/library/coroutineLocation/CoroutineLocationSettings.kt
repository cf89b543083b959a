package pl.norririo.library.coroutineLocation

import pl.norririo.library.coroutineLocation.initalizer.ProductionStrategy

object CoroutineLocationSettings {
    /**
     * The device's own location unless replaced.
     */
    var strategy: LocationStrategy = ProductionStrategy
}
