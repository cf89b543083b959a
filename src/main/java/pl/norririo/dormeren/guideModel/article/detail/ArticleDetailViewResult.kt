/*
 * Turns each step of loading an article into the next screen state by copying the last state and
 * changing only its flags and article.
 */
package pl.norririo.dormeren.guideModel.article.detail

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.article.AppArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    object LoadingStarted : ArticleDetailViewResult() {
        /**
         * The article and showSuccess are kept from the last state; only loading turns on and any
         * error is cleared.
         */
        override fun toViewState(lastState: ArticleDetailViewState) =
            lastState.copy(showLoading = true, showError = false)
    }

    class OnArticleLoaded(private val articleDetail: AppArticleDetail) : ArticleDetailViewResult() {
        /**
         * Clears loading and error together with setting the article, so no stale flag survives a
         * successful load.
         */
        override fun toViewState(lastState: ArticleDetailViewState) = lastState.copy(
            articleDetail = articleDetail,
            showSuccess = true,
            showLoading = false,
            showError = false
        )
    }

    /** The article stays as it was; only the flags tell of the failure. */
    class ErrorOccured(val failure: RequestFailure, val isGlobalFailure: Boolean?) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState) =
            lastState.copy(showLoading = false, showError = true)
    }
}
