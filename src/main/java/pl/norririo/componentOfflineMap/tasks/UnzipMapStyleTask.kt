/*
 * Runs as a background task that unpacks a leftover offline-map archive with the
 * VectorMapTilesDirectory taken from Koin. It reports the outcome through the task system's
 * callbacks.
 */
package pl.norririo.componentOfflineMap.tasks

import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState

/**
 * Unpacks an offline-map archive that was downloaded but not unpacked (the app stopped in between).
 */
class UnzipMapStyleTask : BackgroundTask(UnzipMapStyle, false, false, false, true), KoinComponent {

    object UnzipMapStyle : ServiceTask {
        override val name: String = "UNZIP_MAP_STYLE_TASK"
    }

    override fun doExecute(
        receiver: (state: TaskState) -> Unit,
        errorReceiver: (errorState: TaskServiceState.ERROR) -> Unit
    ) {
        val directory = get<VectorMapTilesDirectory>()
        // With no archive there is nothing to do, and neither callback is called.
        if (!directory.archive.exists()) return
        try {
            // doExecute is not a suspend function, so it blocks while unpacking. Success reports
            // 100, and any Exception goes to errorReceiver.
            runBlocking { directory.unpackArchive() }
            receiver(TaskState(UnzipMapStyle, 100))
        } catch (exception: Exception) {
            errorReceiver(TaskServiceState.ERROR(UnzipMapStyle, exception))
        }
    }
}
