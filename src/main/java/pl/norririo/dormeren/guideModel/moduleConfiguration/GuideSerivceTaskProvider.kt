/*
 * Supplies the sync tasks for each database and defines a task that fills the image cache from the
 * guide database. Only the NORMAL database gets tasks; every other database gets an empty list.
 * The picture task reports progress as a percentage through receiver. It reports a failure once
 * through errorReceiver, which ends the run.
 */
package pl.norririo.dormeren.guideModel.moduleConfiguration

import kotlinx.coroutines.runBlocking
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** The guide downloads its database with the [DormerenTasks] chain. */
class GuideSerivceTaskProvider(preferences: SynchronizationPreferences) : CoreDormerenServiceTaskProvider(preferences) {

    override fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>> =
        when (database) {
            // The task and number pairs come unchanged from the shared factory.
            DormerenDatabase.NORMAL -> DormerenTasks.taskFactory.tasks
            else -> emptyList()
        }
}

/** Downloads the photos the guide database names into the image cache, so they show offline. */
class DownloadPicturesTask : BackgroundTask(DormerenTaskConstants.DOWNLOAD_PICTURES_TASK, true, true, true, true) {

    override fun doExecute(
        receiver: (state: TaskState) -> Unit,
        errorReceiver: (errorState: TaskServiceState.ERROR) -> Unit
    ) = runBlocking {
        // Zero is sent before the query, so progress starts even when there are no images or the
        // query fails.
        receiver(TaskState(key, 0))
        try {
            val ids = DormerenDatabaseManager.query(
                RawSql("SELECT id FROM multimedia WHERE type = ?", listOf("IMAGE"))
            ) { it.getInt(0) }
            // An empty id list skips the loop, so the division below never sees a zero size. With
            // 3 ids, progress goes 33, 66, 100 by integer division.
            ids.forEachIndexed { index, id ->
                DormerenApplication.imageManager.downloadToCache(UrlProvider.getMultimediaUrl(id))
                receiver(TaskState(key, (index + 1) * 100 / ids.size))
            }
        } catch (e: Exception) {
            // Any exception, from the query or from a download, stops the remaining downloads;
            // images already cached stay.
            errorReceiver(TaskServiceState.ERROR(key, e))
        }
    }
}
