package pl.norririo.library.coroutineLocation.state

interface LocationStateListener {
    /**
     * State may be null; handle it alongside the LocationState cases.
     */
    suspend fun onNewState(state: LocationState?)
}
