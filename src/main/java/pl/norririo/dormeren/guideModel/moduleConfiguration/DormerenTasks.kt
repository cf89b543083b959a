/*
 * Defines, as a singleton implementing ServiceTasks, the ordered chain of background work that its
 * TaskFactory runs. The chain starts with a page image task and continues, in builder order,
 * through colour download, GPX loading, a database update and a GPX download.
 */
package pl.norririo.dormeren.guideModel.moduleConfiguration

import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTasks
import pl.norririo.framework.core_dormeren_framework.tasks.TaskFactory
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.framework.guide.backgroundTasks.DownloadColorBackgroundTask
import pl.norririo.framework.guide.backgroundTasks.PageImageDownloadTask

object DormerenTasks : ServiceTasks {
    /**
     * The navigation router constant is queued twice, once right after the first task and again as
     * the last step, after the GPX and database steps.
     */
    override val taskFactory: TaskFactory = TaskFactory.Builder
        .startWith(PageImageDownloadTask.Companion.PageImageTask())
        .thenRun(DormerenTaskConstants.CREATE_NAVIGATION_ROUTER_TASK)
        .thenRun(DownloadColorBackgroundTask.Companion.DownloadColorTask())
        .thenRun(DormerenTaskConstants.LOAD_GPX_FILES)
        .thenRun(DormerenTaskConstants.UPDATE_DATABASE_TASK)
        .thenRun(DormerenTaskConstants.DOWNLOAD_GPX_TASK)
        .thenRun(DormerenTaskConstants.CREATE_NAVIGATION_ROUTER_TASK)
        .build()
}
