/*
 * Gives the base provider its task lists, each task paired with an Int, for every DormerenDatabase
 * and for each media category: offline photos, quest multimedia, audio guide, panoramas and
 * offline maps. The quest database and quest multimedia get empty lists. Offline photos pair their
 * task with 2, and the other filled categories use 1.
 */
package pl.norririo.dormeren.biala_podlaska.service

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.BaseDormerenServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants
import pl.norririo.dormeren.framework.DormerenTasks
import pl.norririo.dormeren.framework_public_transport.PublicTransportTasks

class DormerenServiceTaskProvider(
    synchronizationPreferences: SynchronizationPreferences
) : BaseDormerenServiceTaskProvider(synchronizationPreferences) {

    override fun getServiceTasksForDatabase(database: DormerenDatabase): List<Pair<ServiceTask, Int>> {
        // This when covers every DormerenDatabase value, so a new value will not compile until it
        // is handled here.
        return when (database) {
            DormerenDatabase.NORMAL -> DormerenTasks.tasks
            // QUEST maps to an empty list, so no service tasks are returned for that database.
            DormerenDatabase.QUEST -> listOf()
            DormerenDatabase.PUBLIC_TRANSPORT -> PublicTransportTasks.tasks
        }
    }

    override fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>> {
        return listOf(
            DormerenTaskConstants.DOWNLOAD_PICTURES_TASK to 2,
        )
    }

    override fun getQuestMultimediaTasks() = listOf<Pair<ServiceTask, Int>>()

    override fun getAudioGuideMultimediaTasks() = listOf(
        DormerenTaskConstants.DOWNLOAD_AUDIO_TASK to 1,
    )

    override fun getPanoramasTasks() = listOf(
        DormerenTaskConstants.DOWNLOAD_PANORAMA_TASK to 1,
    )

    override fun getMapOfflineTasks() = listOf(
        DormerenTaskConstants.DOWNLOAD_MAP_TASK to 1,
    )
}
