/*
 * Asks the server for its update times, compares them with the local copies and exposes the result
 * as a StateFlow. An update click becomes a one-off Synchronize effect. load must be called first:
 * it subscribes once to the task service and checks right away. While a task runs, working keeps
 * the state on UPDATING, and the end of a run triggers a new check. outdatedDatabases, set by each
 * successful check, decides what a click downloads.
 */
package pl.norririo.framework.core_dormeren_framework.settings.viewModel.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase
import pl.norririo.framework.core_dormeren_framework.database.UpdateTimeChecker
import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.update.UpdateTimeResponse
import pl.norririo.framework.core_dormeren_framework.update.networking.UpdateTimeNetworking

/**
 * The database section of the settings: whether the local databases are up to date with the
 * server, and the update the user asks for. The state follows the background tasks, and is
 * checked again when they finish.
 */
class SettingsDatabaseViewModel(
    private val updateTimeNetworking: UpdateTimeNetworking,
    private val databaseUpdateTime: DatabaseUpdateTime,
    private val serviceTaskProvider: ServiceTaskProvider,
    private val taskServiceObserver: TaskServiceObserver
) : ViewModel() {

    private val mutableViewState = MutableStateFlow(SettingsViewState())
    val viewState: StateFlow<SettingsViewState> = mutableViewState

    /**
     * One buffered slot lets tryEmit pass the effect to a slow collector. With no collector the
     * effect is lost, since nothing is replayed.
     */
    private val mutableViewEvent = MutableSharedFlow<SettingsDatabaseViewEffect>(extraBufferCapacity = 1)
    val viewEvent: Flow<SettingsDatabaseViewEffect> = mutableViewEvent

    /**
     * Empty until a check succeeds, and also when every database is current. A failed check keeps
     * the previous list.
     */
    private var outdatedDatabases: List<DormerenDatabase> = emptyList()
    /**
     * Makes load start the observer only once per ViewModel, e.g. across screen recreation.
     */
    private var loaded = false
    /**
     * True from a WORKING state until the next other state; checkUpdateTime reads it to keep
     * showing UPDATING.
     */
    private var working = false

    fun load() {
        if (loaded) return
        loaded = true
        viewModelScope.launch {
            taskServiceObserver.observeService { state ->
                when (state) {
                    is TaskServiceState.WORKING -> {
                        working = true
                        mutableViewState.value = mutableViewState.value.copy(loadingType = LoadingType.UPDATING)
                    }
                    else -> if (working) {
                        working = false
                        checkUpdateTime()
                    }
                }
            }
        }
        // Runs at once, without waiting for the first service state.
        checkUpdateTime()
    }

    fun checkUpdateTime() {
        // Hides any earlier error and shows progress before the request.
        mutableViewState.value = mutableViewState.value.copy(loadingType = if (working) LoadingType.UPDATING else LoadingType.CHECKING, showError = false)
        viewModelScope.launch {
            // Builds a fresh SettingsViewState, so loadingType falls back to NONE unless a task
            // still works. For example, a success with nothing outdated gives NONE with
            // isDatabaseUpToDate true.
            mutableViewState.value = when (val response = updateTimeNetworking.getUpdateTime()) {
                is UpdateTimeResponse.Success -> {
                    outdatedDatabases = UpdateTimeChecker().getDatabaseTypesToDownload(response.updateTimeModel, databaseUpdateTime)
                    SettingsViewState(isDatabaseUpToDate = outdatedDatabases.isEmpty())
                }
                is UpdateTimeResponse.Failure ->
                    SettingsViewState(showError = true, errorMessage = response.cause.message.orEmpty())
            }.let { if (working) it.copy(loadingType = LoadingType.UPDATING) else it }
        }
    }

    /** Downloads the databases that are out of date, or all of them when none is. */
    fun onUpdateDatabaseClicked() {
        // When nothing is known as outdated, e.g. before any successful check, every database is
        // downloaded.
        val databases = outdatedDatabases.ifEmpty { DormerenDatabase.values().toList() }
        // Tasks of several databases are concatenated in enum order, each keeping the priorities
        // its provider gave.
        val tasks = databases.flatMap { serviceTaskProvider.getServiceTasksForDatabase(it) }
        mutableViewEvent.tryEmit(SettingsDatabaseViewEffect.Synchronize(tasks))
    }
}
