package pl.norririo.framework.core.taskSystem

interface TaskServiceObserver {

    /** Calls [observer] with the current state, then with each change, until the caller is cancelled. */
    suspend fun observeService(observer: (TaskServiceState) -> Unit)
}
