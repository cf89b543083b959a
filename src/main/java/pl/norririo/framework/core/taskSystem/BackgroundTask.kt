package pl.norririo.framework.core.taskSystem

/**
 * Work that the background task executor runs when its [key] was asked for. [doExecute] runs on a
 * background thread and returns when the work is done; it reports progress through `receiver`
 * and a failure through `errorReceiver`.
 */
abstract class BackgroundTask(
    val key: ServiceTask,
    requiresInternet: Boolean,
    showsProgress: Boolean,
    runsInForeground: Boolean,
    reportsErrors: Boolean
) {

    abstract fun doExecute(
        receiver: (state: TaskState) -> Unit,
        errorReceiver: (errorState: TaskServiceState.ERROR) -> Unit
    )
}
