/*
 * Turns saved-trip loading into screen state. Loading status, repository output and failures
 * become view results, and one collector folds each result into the current state. State changes
 * only through viewResult, so every update goes through toViewState in emission order.
 */
package pl.norririo.dormeren.savedTrips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.dormeren.commonModel.model.RouteInformation
import pl.norririo.dormeren.savedTripsRepository.SavedTripsRepository
import pl.norririo.dormeren.dormerenCommon.language.LanguageFunctionBlock

class SavedTripsViewModel(
    private val savedTripsRepository: SavedTripsRepository
) : ViewModel() {

    private val blockScope =
        LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())

    /**
     * This flow has no replay, so results emitted while nothing collects are lost; the collector
     * started in init is what receives them.
     */
    private val viewResult = MutableSharedFlow<SavedRoutesViewResult>()
    private val mutableViewState =
        MutableStateFlow(SavedRoutesViewState())

    val viewState: StateFlow<SavedRoutesViewState> = mutableViewState


    init {
        viewResult.onEach {
            // Reads the latest state for each result, so each result builds on the ones before it.
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun loadAll() {
        blockScope.executeOnce("loadSavedTrips") {
            viewModelScope.launch {
                viewResult.emit(SavedRoutesViewResult.Loading)
            }
            viewModelScope.launch {
                try {
                    // Every emission from the repository flow becomes a TripsLoaded result, so
                    // later emissions update the state again.
                    savedTripsRepository.loadTrips().collect {
                        viewResult.emit(SavedRoutesViewResult.TripsLoaded(it))
                    }
                } catch (e: Throwable) {
                    viewResult.emit(SavedRoutesViewResult.Error)
                }
            }
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel the removal; nothing is emitted to the
     * state here.
     */
    fun removeTrip(item: RouteInformation): Job = viewModelScope.launch {
        savedTripsRepository.removeRoute(item)
    }

}
