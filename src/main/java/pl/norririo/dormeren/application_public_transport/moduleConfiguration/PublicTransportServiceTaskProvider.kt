/*
 * Answers which service tasks run for a given database. The public-transport database gets two
 * tasks in a fixed order; every other database gets none.
 */
package pl.norririo.dormeren.application_public_transport.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.tasks.TaskFactory
import pl.norririo.framework.dormeren_public_transport_framework.taskFactory.PublicTransportTaskConstants

/** A new public-transport database is downloaded, then the bus router is built from it. */
class PublicTransportServiceTaskProvider(preferences: SynchronizationPreferences) : CoreDormerenServiceTaskProvider(preferences) {

    /**
     * The pairs come straight from the TaskFactory builder's task list; this method only picks the
     * chain for the database.
     */
    override fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>> =
        when (database) {
            // startWith and thenRun fix the order, so the update task comes before the router
            // task. Reordering them would build the router before the new data is in place.
            DormerenDatabase.PUBLIC_TRANSPORT -> TaskFactory.Builder
                .startWith(PublicTransportTaskConstants.UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK)
                .thenRun(PublicTransportTaskConstants.CREATE_BUS_ROUTER_TASK)
                .build()
                .tasks
            else -> emptyList()
        }
}
