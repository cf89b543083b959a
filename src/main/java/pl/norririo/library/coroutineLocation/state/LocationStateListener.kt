/*
 * Suspending callback for LocationState updates, so it can only be invoked from a coroutine.
 */
package pl.norririo.library.coroutineLocation.state

interface LocationStateListener {
    suspend fun onNewState(state: LocationState)
}
