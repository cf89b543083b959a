/*
 * Base provider that components extend to supply download tasks per database; it keeps the
 * synchronisation preferences for subclasses.
 */
package pl.norririo.framework.core_dormeren_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences

/** A component's service tasks; by default it has none. */
open class CoreDormerenServiceTaskProvider(
    protected val preferences: SynchronizationPreferences
) : ServiceTaskProvider {

    /**
     * A component that downloads nothing can use the class as it is.
     */
    override fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>> = emptyList()
}
