package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.ServiceTask

/** Downloads the images of the guide's pages. */
class PageImageDownloadTask {

    companion object {
        /** The key of the task. */
        class PageImageTask : ServiceTask {
            override val name: String = "PAGE_IMAGE_TASK"
        }
    }
}
