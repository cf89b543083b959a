/*
 * Names the framework's background tasks, each usable wherever a ServiceTask is expected, e.g. in
 * a TaskFactory chain.
 */
package pl.norririo.framework.core_dormeren_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

enum class DormerenTaskConstants : ServiceTask {
    CREATE_BASE_ROUTER_TASK,
    CREATE_NAVIGATION_ROUTER_TASK,
    DOWNLOAD_GPX_TASK,
    UPDATE_DATABASE_TASK,
    LOAD_GPX_FILES,
    DOWNLOAD_PICTURES_TASK,
    DOWNLOAD_AUDIO_TASK,
    DOWNLOAD_PANORAMA_TASK,
    DOWNLOAD_MAP_TASK
}
