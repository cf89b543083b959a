package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

private const val SERVICE_TASK_PREFIX = "service_task_"

/** Asks for the task [task]; tasks with a higher [value] run first. */
fun Bundle.putServiceTask(task: ServiceTask, value: Int) {
    putInt(SERVICE_TASK_PREFIX + task.name, value)
}

/** The names of the tasks asked for, in the order they run. */
fun Bundle.getServiceTaskNames(): List<String> = keySet()
    .filter { it.startsWith(SERVICE_TASK_PREFIX) }
    .sortedByDescending { getInt(it) }
    .map { it.removePrefix(SERVICE_TASK_PREFIX) }
