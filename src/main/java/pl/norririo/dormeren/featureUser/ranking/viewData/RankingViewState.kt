/*
 * What the ranking screen shows; the defaults give an idle screen with no rows and no error.
 */
package pl.norririo.dormeren.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class RankingViewState(
    val isLoading: Boolean = false,
    val ranking: List<UserPositionInRanking> = emptyList(),
    val error: RequestFailure? = null,
)
