package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.ServiceTask

/** Downloads the colours of the guide's categories. */
class DownloadColorBackgroundTask {

    companion object {
        /** The key of the task. */
        class DownloadColorTask : ServiceTask {
            override val name: String = "DOWNLOAD_COLOR_TASK"
        }
    }
}
