package pl.norririo.framework.core_dormeren_framework.settings.viewModel.offlineData

import pl.norririo.framework.core.taskSystem.ServiceTask

/** One-off effects of the settings' offline-data sections. */
sealed class OfflineDataViewEffect {
    /** Run [tasks] in the background. */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()

    object NoInternetError : OfflineDataViewEffect()

    object MapCreator : OfflineDataViewEffect()
}
