package pl.norririo.framework.core_dormeren_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

/**
 * An ordered chain of service tasks. Each task is paired with its priority: the first task gets
 * the highest, so the executor runs them in the order they were added.
 */
class TaskFactory private constructor(private val chain: List<ServiceTask>) {

    val tasks: List<Pair<ServiceTask, Int>>
        get() = chain.mapIndexed { index, task -> task to chain.size - index }

    class Builder private constructor(private val chain: List<ServiceTask>) {

        fun thenRun(task: ServiceTask): Builder = Builder(chain + task)

        fun build(): TaskFactory = TaskFactory(chain)

        companion object {
            fun startWith(task: ServiceTask): Builder = Builder(listOf(task))
        }
    }
}
