package pl.norririo.dormeren.guideModel.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

/** The guide downloads its database with the [DormerenTasks] chain. */
class GuideSerivceTaskProvider(preferences: SynchronizationPreferences) : CoreDormerenServiceTaskProvider(preferences) {

    override fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>> =
        when (database) {
            DormerenDatabase.NORMAL -> DormerenTasks.taskFactory.tasks
            else -> emptyList()
        }
}
