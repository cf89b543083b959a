package pl.norririo.framework.core_dormeren_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase

interface ServiceTaskProvider {

    /** The tasks, with their priorities, that download [database]. */
    fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>>
}
