/*
 * Drives a dialog's state from a task service's status. Each observed status becomes a result, and
 * a collector started in init folds every result into viewState through toViewState. WORKING gives
 * a loading result. IDLE fetches the item's type from the repository and gives a loaded or error
 * result. ERROR gives nothing.
 */
package pl.dormeren.bialapodlaska.push.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.type.GuideTypeRepository

class OpenPushViewModel(
    private val taskServiceObserver: TaskServiceObserver,
    private val typeRepository: GuideTypeRepository,
) : ViewModel() {

    /**
     * No replay or buffer, so each emit waits until the collector started in init has taken the
     * result.
     */
    private val viewResult: MutableSharedFlow<OpenPushViewResult> = MutableSharedFlow()

    private val mutableViewState = MutableStateFlow(OpenPushViewState())
    val viewState: StateFlow<OpenPushViewState> = mutableViewState

    init {
        viewResult.onEach {
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun load(itemId: ItemId?): Job = viewModelScope.launch {
        taskServiceObserver.observeService { state ->
            when (state) {
                is TaskServiceState.ERROR -> return@observeService
                TaskServiceState.IDLE -> {
                    viewModelScope.launch {
                        try {
                            // A null itemId throws here. It is caught below and becomes
                            // ErrorOccured, as does any failure from the repository.
                            val type = typeRepository.getType(itemId!!)
                            viewResult.emit(OpenPushViewResult.DatabaseLoaded(type.type))
                        } catch (e: Throwable) {
                            viewResult.emit(OpenPushViewResult.ErrorOccured(RequestFailure(e)))
                        }
                    }
                }
                is TaskServiceState.WORKING ->
                    viewModelScope.launch { viewResult.emit(OpenPushViewResult.LoadingDatabase) }
            }
        }
    }

}
