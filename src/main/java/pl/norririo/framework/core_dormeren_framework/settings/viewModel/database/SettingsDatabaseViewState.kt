package pl.norririo.framework.core_dormeren_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.ServiceTask

/** What the database section of the settings is busy with. */
enum class LoadingType {
    NONE,
    CHECKING,
    UPDATING
}

data class SettingsViewState(
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String = "",
    val isDatabaseUpToDate: Boolean = false
)

sealed class SettingsDatabaseViewEffect {
    /** Run [tasks] in the background. */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}
