/*
 * Steps of loading the ranking; each one turns the current RankingViewState into the next through
 * toViewState.
 */
package pl.norririo.dormeren.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class RankingViewResult {

    abstract fun toViewState(currentState: RankingViewState): RankingViewState

    object Loading : RankingViewResult() {
        override fun toViewState(currentState: RankingViewState) = currentState.copy(isLoading = true, error = null)
    }

    class Loaded(private val result: List<UserPositionInRanking>) : RankingViewResult() {
        /**
         * Builds a fresh state rather than a copy, so isLoading and error fall back to their
         * defaults and only the new rows remain.
         */
        override fun toViewState(currentState: RankingViewState) = RankingViewState(ranking = result)
    }

    class Error(private val requestFailure: RequestFailure) : RankingViewResult() {
        /**
         * Copies the current state, so rows already shown stay visible next to the failure.
         */
        override fun toViewState(currentState: RankingViewState) = currentState.copy(isLoading = false, error = requestFailure)
    }
}
