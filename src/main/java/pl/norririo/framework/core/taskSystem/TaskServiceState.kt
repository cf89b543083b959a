package pl.norririo.framework.core.taskSystem

/** State of the background task service. */
sealed class TaskServiceState {

    /** No task runs. */
    object IDLE : TaskServiceState()

    class WORKING(val state: TaskState) : TaskServiceState()

    class ERROR(val task: ServiceTask, val cause: Throwable) : TaskServiceState()
}
