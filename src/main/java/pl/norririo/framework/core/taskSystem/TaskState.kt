package pl.norririo.framework.core.taskSystem

/** Progress of the running task, in percent. */
data class TaskState(val task: ServiceTask, val progress: Int)
