/*
 * Loads a report's detail from the repository and lets the user post a message to that report,
 * exposing a state flow and separate one-off effects. Every outcome is emitted as a view result
 * into a shared flow. A collector started in init folds each result onto the current state, in the
 * order the results were emitted. Reload and sendMessage reuse the token saved by load.
 */
package pl.norririo.dormeren.featureReportProblem.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.featureReportProblem.detail.viewData.ReportProblemDetailViewEffect
import pl.norririo.dormeren.featureReportProblem.detail.viewData.ReportProblemDetailViewResult
import pl.norririo.dormeren.featureReportProblem.detail.viewData.ReportProblemDetailViewState
import pl.norririo.dormeren.featureReportProblem.repository.ReportsRepository
import pl.norririo.dormeren.featureReportProblem.repository.SendMessageResponse

class ReportProblemDetailViewModel(
    private val reportsRepository: ReportsRepository
) : ViewModel() {
    /**
     * Set by load and read by reload and sendMessage, so it stays null until load has run.
     */
    private var token: ReportToken? = null

    private val blockScope = LoggingFunctionBlock()
    private val viewResult = MutableSharedFlow<ReportProblemDetailViewResult>()

    private val mutableViewState = MutableStateFlow(ReportProblemDetailViewState())
    val viewState: StateFlow<ReportProblemDetailViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<ReportProblemDetailViewEffect>()
    val viewEvent: Flow<ReportProblemDetailViewEffect> = mutableViewEvent.asFlow()

    init {
        // Each result is reduced against the latest state value. The collector starts in init so
        // that results from the first load have a subscriber.
        viewResult.onEach { mutableViewState.emit(it.toViewState(viewState.value)) }
            .launchIn(viewModelScope)
    }

    fun load(token: ReportToken?) {
        blockScope.executeOnce("loadReportProblemDetail") {
            this.token = token
            viewModelScope.launch {
                loadReportDetail(token)
            }
        }
    }

    fun reload() = viewModelScope.launch {
        loadReportDetail(token)
    }

    private suspend fun loadReportDetail(token: ReportToken?) {
        // Loading goes out before the repository call, so the state can show progress while it
        // runs.
        viewResult.emit(ReportProblemDetailViewResult.Loading)
        // Any throwable from building the Loaded result becomes Error, and the exception itself is
        // dropped.
        val result = try {
            ReportProblemDetailViewResult.Loaded(
                reportDetail = reportsRepository.getReportDetail(token!!)
            )
        } catch (t: Throwable) {
            ReportProblemDetailViewResult.Error
        }
        result.let { viewResult.emit(it) }
    }

    fun sendMessage(text: String) = viewModelScope.launch {

        val viewEvent = when (val response = reportsRepository.sendMessage(token!!, text)) {
            is SendMessageResponse.Success -> {
                // A successful send returns fresh detail, which replaces the state just as a load
                // would.
                viewResult.emit(ReportProblemDetailViewResult.Loaded(response.reportDetail))
                ReportProblemDetailViewEffect.MessageSendSuccessfully
            }
            is SendMessageResponse.Error -> {
                // On failure the state is left as it was, and only the error effect tells the
                // view.
                response.t.printStackTrace()
                ReportProblemDetailViewEffect.MessageSendError
            }
        }

        // The effect travels on its own flow rather than inside the state.
        mutableViewEvent.emitEvent(viewEvent)
    }
}
