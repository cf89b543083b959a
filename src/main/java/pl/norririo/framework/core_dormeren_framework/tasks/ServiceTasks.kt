package pl.norririo.framework.core_dormeren_framework.tasks

/** The ordered service tasks that update one database. */
interface ServiceTasks {
    val taskFactory: TaskFactory
}
