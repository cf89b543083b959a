/*
 * Loads report headers from the repository and exposes them as a state flow for the list screen.
 * Each fetch emits Loading into a shared flow, then Loaded with the headers or Error. A collector
 * started in init folds each result into the current state through toViewState, so the state
 * follows results in the order they are emitted. load goes through blockScope.executeOnce under a
 * fixed key, while reload starts a new fetch on every call.
 */
package pl.norririo.dormeren.featureReportProblem.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.dormeren.featureReportProblem.list.viewData.ReportProblemListViewResult
import pl.norririo.dormeren.featureReportProblem.list.viewData.ReportProblemListViewState

internal class ReportProblemListViewModel(
    private val reportProblemRepository: ReportProblemRepository,
) : ViewModel() {

    private val blockScope = LoggingFunctionBlock()

    private val viewResult = MutableSharedFlow<ReportProblemListViewResult>()

    private val mutableViewState = MutableStateFlow(ReportProblemListViewState())
    val viewState: StateFlow<ReportProblemListViewState> = mutableViewState

    /**
     * Collection starts here, before any load call, so that fetch results have a subscriber; a
     * shared flow with no replay drops values emitted while nobody collects.
     */
    init {
        viewResult
            .onEach {
                mutableViewState.emit(it.toViewState(viewState.value))
            }
            .launchIn(viewModelScope)
    }

    fun load() {
        blockScope.executeOnce("loadReportProblemList") {
            viewModelScope.launch {
                loadReportHeaders()
            }
        }
    }

    fun reload() = viewModelScope.launch {
        loadReportHeaders()
    }

    private suspend fun loadReportHeaders() {
        viewResult.emit(ReportProblemListViewResult.Loading)
        // Any failure other than cancellation while fetching headers is reported as an error state
        val result = try {
            ReportProblemListViewResult.Loaded(reportProblemRepository.getHeaders())
        } catch (e: CancellationException) {
            // Rethrowing lets the coroutine stop when viewModelScope is cancelled, instead of
            // emitting Error.
            throw e
        } catch (e: Throwable) {
            ReportProblemListViewResult.Error
        }
        viewResult.emit(result)
    }
}
