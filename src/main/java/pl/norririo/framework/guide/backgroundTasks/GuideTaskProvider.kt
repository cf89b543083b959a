/*
 * Supplies the guide's background tasks, with the database update listed before the picture
 * download.
 */
package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.dormeren.guideModel.moduleConfiguration.DownloadPicturesTask
import pl.norririo.framework.core.taskSystem.BackgroundTask

/** The background tasks of the guide. */
class GuideTaskProvider {

    fun getTasks(): List<BackgroundTask> = listOf(UpdateDatabaseTask(), DownloadPicturesTask())
}
