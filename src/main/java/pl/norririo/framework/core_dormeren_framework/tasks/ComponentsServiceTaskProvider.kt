/*
 * Gathers the download tasks for one database from every registered component, in registration
 * order. One SynchronizationPreferences is passed to each component's provider.
 */
package pl.norririo.framework.core_dormeren_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponents
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences

/** The service tasks of every registered component, in the order of registration. */
class ComponentsServiceTaskProvider(private val preferences: SynchronizationPreferences) : ServiceTaskProvider {

    override fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>> =
        ApplicationComponents.all.flatMap {
            // A component returning no provider adds no tasks. Providers are asked for again on
            // each call.
            it.getServiceTaskProvider(preferences)?.getServiceTasksForDatabase(database).orEmpty()
        }
}
