package pl.norririo.framework.dormeren_public_transport_framework.backgroundTasks

import kotlinx.coroutines.runBlocking
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.update.UpdateTimeResponse
import pl.norririo.framework.core_dormeren_framework.update.networking.UpdateTimeNetworking
import pl.norririo.framework.dormeren_public_transport_framework.taskFactory.PublicTransportTaskConstants

/**
 * Background task registered under the public transport database update key: downloads the
 * database of [databaseManager] and puts it in place of the local one. The server's update time is
 * read first, so a change made on the server during the download is found by the next check.
 */
class DownloadPublicTransportDatabaseTask(
    val databaseManager: AbstractDatabaseManager
) : BackgroundTask(
    PublicTransportTaskConstants.UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK,
    true, true, true, true
) {

    override fun doExecute(
        receiver: (state: TaskState) -> Unit,
        errorReceiver: (errorState: TaskServiceState.ERROR) -> Unit
    ) = runBlocking {
        receiver(TaskState(key, 0))
        when (val response = UpdateTimeNetworking(databaseManager.baseUrl).getUpdateTime()) {
            is UpdateTimeResponse.Success -> try {
                databaseManager.downloadDatabase(response.updateTimeModel.updateTimes[databaseManager.databaseKey])
                receiver(TaskState(key, 100))
            } catch (e: Exception) {
                errorReceiver(TaskServiceState.ERROR(key, e))
            }
            is UpdateTimeResponse.Failure -> errorReceiver(TaskServiceState.ERROR(key, response.cause))
        }
    }
}
