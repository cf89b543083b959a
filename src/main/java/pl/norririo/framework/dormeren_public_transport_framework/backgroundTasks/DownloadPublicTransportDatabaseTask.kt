package pl.norririo.framework.dormeren_public_transport_framework.backgroundTasks

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.taskFactory.PublicTransportTaskConstants

/**
 * Background task registered under the public transport database update key. It keeps the manager
 * and the target database it was built with.
 */
class DownloadPublicTransportDatabaseTask(
    val databaseManager: AbstractDatabaseManager,
    val database: ControlledDatabase
) : BackgroundTask(
    PublicTransportTaskConstants.UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK,
    true, true, true, true
) {

    override fun doExecute(
        receiver: (state: TaskState) -> Unit,
        errorReceiver: (errorState: TaskServiceState.ERROR) -> Unit
    ) {

    }
}
