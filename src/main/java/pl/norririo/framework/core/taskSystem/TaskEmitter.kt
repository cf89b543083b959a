package pl.norririo.framework.core.taskSystem

import kotlinx.coroutines.flow.MutableStateFlow

/** Publishes the state of a task service to its observers. */
open class TaskEmitter : TaskServiceObserver {

    private val state = MutableStateFlow<TaskServiceState>(TaskServiceState.IDLE)

    fun emit(newState: TaskServiceState) {
        state.value = newState
    }

    override suspend fun observeService(observer: (TaskServiceState) -> Unit) {
        state.collect { observer(it) }
    }

    /** The emitter of the app's background task executor. */
    object BackgroundTaskEmitter : TaskEmitter()
}
