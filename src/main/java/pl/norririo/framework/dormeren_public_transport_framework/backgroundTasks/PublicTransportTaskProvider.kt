/*
 * Supplies the public-transport background tasks.
 */
package pl.norririo.framework.dormeren_public_transport_framework.backgroundTasks

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager

/** The background tasks of public transport. */
class PublicTransportTaskProvider {

    /**
     * The database download is listed before the router build that reads that database.
     */
    fun getTasks(): List<BackgroundTask> = listOf(
        DownloadPublicTransportDatabaseTask(PublicTransportDatabaseManager),
        CreateBusRouterTask()
    )
}
