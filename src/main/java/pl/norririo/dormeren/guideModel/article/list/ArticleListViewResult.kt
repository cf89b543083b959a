/*
 * Maps article-list outcomes onto screen state; each result copies the previous state, so any
 * field it doesn't set carries over.
 */
package pl.norririo.dormeren.guideModel.article.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.commonModel.model.article.AppArticle

sealed class ArticleListViewResult: ViewResult<ArticleListViewState> {

    data object Loading: ArticleListViewResult() {
        /**
         * Only raises the spinner; the previous list and flags stay as they were.
         */
        override fun toViewState(lastState: ArticleListViewState) = lastState.copy(
            showLoading = true
        )
    }

    class ArticlesLoaded(val article: List<AppArticle>): ArticleListViewResult() {
        override fun toViewState(lastState: ArticleListViewState) = lastState.copy(
            showSuccess = true,
            showLoading = false,
            showError = false,
            article = article
        )
    }
}
