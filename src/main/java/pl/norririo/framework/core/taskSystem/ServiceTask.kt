package pl.norririo.framework.core.taskSystem

/** Key of a background task; the executor finds the task to run by its [name]. */
interface ServiceTask {
    val name: String
}
