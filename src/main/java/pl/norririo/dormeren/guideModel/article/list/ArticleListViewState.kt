/*
 * Holds what the article list screen shows; a fresh state starts out loading with an empty list.
 */
package pl.norririo.dormeren.guideModel.article.list

import pl.norririo.dormeren.commonModel.model.article.AppArticle

data class ArticleListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val article: List<AppArticle> = listOf()
)
