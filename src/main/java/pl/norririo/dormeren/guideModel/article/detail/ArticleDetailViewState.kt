/*
 * Bundles an optional article detail, three independent display flags and an optional distance
 * into one immutable value; a no-argument construction yields nulls and false.
 */
package pl.norririo.dormeren.guideModel.article.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.dormeren.commonModel.model.article.AppArticleDetail

data class ArticleDetailViewState(
    val articleDetail: AppArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val distanceFromUser: Distance? = null
)
