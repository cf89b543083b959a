/*
 * Loads one article's details and exposes them as a state flow, plus one-off effects. Each step of
 * a load is emitted as a result into viewResult, and the init collector folds every result into
 * the current state, so the state changes only through that reduction. A database update triggers
 * a reload of the article already held in state. After a successful fetch, analytics are sent as
 * an event.
 */
package pl.norririo.dormeren.guideModel.article.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.dormeren.guideCommon.item.ItemId

class ArticleDetailViewModel(
    private val repository: AppArticleDetailRepository,
) : ViewModel() {
    private val functionBlock = LoggingFunctionBlock()

    private val viewResult = MutableSharedFlow<ArticleDetailViewResult>()
    private val mutableViewState = MutableStateFlow(ArticleDetailViewState())
    private val viewState: StateFlow<ArticleDetailViewState> = mutableViewState
    private val mutableViewEvent = EventFlow<ArticleDetailViewEffect>()
    val viewEvent: Flow<ArticleDetailViewEffect> = mutableViewEvent.asFlow()
    var wasAudioInitialized = false

    init {
        // Each result is reduced against the latest state value, so results are applied one after
        // another in the order they are emitted.
        viewResult
            .onEach { result -> mutableViewState.emit(result.toViewState(viewState.value)) }
            .launchIn(viewModelScope)
        DormerenDatabaseManager.observeDatabaseUpdate.onEach { reloadArticle() }.launchIn(viewModelScope)
    }

    fun getViewState(): StateFlow<ArticleDetailViewState> = viewState

    fun loadArticle(itemId: ItemId) {
        // This call goes through functionBlock under a fixed tag, while reloadArticle calls load
        // directly and skips that step.
        functionBlock.executeOnce("loadArticle") { load(itemId) }
    }

    private fun load(itemId: ItemId): Job {
        return viewModelScope.launch {
            viewResult.emit(ArticleDetailViewResult.LoadingStarted)
            try {
                val articleDetail = repository.getArticleDetail(itemId)
                viewResult.emit(ArticleDetailViewResult.OnArticleLoaded(articleDetail))
                mutableViewEvent.emitEvent(
                    ArticleDetailViewEffect.SendAnalytics(
                        id = articleDetail.article.article.id,
                        name = articleDetail.article.name
                    )
                )
            } catch (e: Throwable) {
                // Any Throwable from the fetch becomes an error result instead of failing the
                // coroutine, and the analytics event is then not sent.
                viewResult.emit(
                    ArticleDetailViewResult.ErrorOccured(
                        failure = RequestFailure(e),
                        isGlobalFailure = null
                    )
                )
            }
        }
    }

    /**
     * Does nothing until an article's id is in the state. After that, each database update reloads
     * by that id, which emits LoadingStarted again before the new result.
     */
    private fun reloadArticle() { mutableViewState.value.articleDetail?.article?.id?.let { load(it) } }

}
