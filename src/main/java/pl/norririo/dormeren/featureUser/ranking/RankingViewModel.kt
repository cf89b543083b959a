/*
 * Shows a ranking list and keeps its screen state in a single StateFlow. The state changes only
 * when a RankingViewResult passes through the private shared flow: the collector started in init
 * folds each result into the current state. loadRanking emits Loading, fetches the ranking, marks
 * the signed-in user's rows and then emits Loaded or Error.
 */
package pl.norririo.dormeren.featureUser.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.ranking.repository.RankingRepository
import pl.norririo.dormeren.featureUser.ranking.repository.RankingResponse
import pl.norririo.dormeren.featureUser.ranking.viewData.RankingViewResult
import pl.norririo.dormeren.featureUser.ranking.viewData.RankingViewState
import pl.norririo.dormeren.featureUser.ranking.viewData.UserPositionInRanking

internal class RankingViewModel(
    private val rankingRepository: RankingRepository,
    private val userAccount: UserAccount<DormerenUserData>,
) : ViewModel() {

    /**
     * loadRanking runs its body through executeOnce under the key "loadRanking", so
     * LoggingFunctionBlock decides what happens when the method is called again.
     */
    private val functionBlock = LoggingFunctionBlock()

    /**
     * Starts from the default RankingViewState, and only the init collector writes to it, so
     * callers can read viewState but never change it.
     */
    private val mutableViewState = MutableStateFlow(RankingViewState())
    val viewState: StateFlow<RankingViewState> = mutableViewState

    /**
     * No replay or buffer is set, so each emit waits until the collector has taken the result. A
     * result emitted while nothing collects is dropped.
     */
    private val viewResult = MutableSharedFlow<RankingViewResult>()

    init {
        viewResult
            .onEach {
                // Each result is folded into the latest state, so Loading and the later Loaded or
                // Error both build on whatever the state held before.
                mutableViewState.emit(
                    it.toViewState(currentState = mutableViewState.value)
                )
            }
            .launchIn(viewModelScope)
    }

    fun loadRanking() {
        functionBlock.executeOnce("loadRanking") {
            viewModelScope.launch {
                viewResult.emit(RankingViewResult.Loading)

                // Every response branch and every thrown exception becomes a RankingViewResult, so
                // a failed request still moves the screen from Loading to Error.
                val result = try {
                    val rankingResponse = rankingRepository.getRanking()

                    when (rankingResponse) {
                        is RankingResponse.Success -> {
                            // The session is read when the response arrives, not when loading
                            // starts, so a sign-in or sign-out during the request changes the
                            // flags.
                            when (val session = userAccount.userSession) {
                                is UserSession.OnSignedIn -> {
                                    val userLogin = session.userData.login

                                    RankingViewResult.Loaded(
                                        result = rankingResponse.positionInRanking.map {
                                            UserPositionInRanking(
                                                position = PositionInRanking(
                                                    it.login,
                                                    it.score,
                                                    it.no
                                                ),
                                                isCurrentUser = it.login == userLogin
                                            )
                                        }
                                    )
                                }

                                is UserSession.OnSignedOut -> {
                                    // When no one is signed in, no row can belong to the viewer,
                                    // so every row gets isCurrentUser false.
                                    RankingViewResult.Loaded(
                                        result = rankingResponse.positionInRanking.map {
                                            UserPositionInRanking(
                                                position = PositionInRanking(
                                                    it.login,
                                                    it.score,
                                                    it.no
                                                ),
                                                isCurrentUser = false
                                            )
                                        }
                                    )
                                }
                            }
                        }

                        is RankingResponse.ServerError ->
                            RankingViewResult.Error(rankingResponse.requestFailure)

                        // Failure carries no cause, so an IllegalStateException is wrapped to give
                        // Error the RequestFailure it needs.
                        RankingResponse.Failure ->
                            RankingViewResult.Error(RequestFailure(IllegalStateException()))
                    }
                } catch (exception: Throwable) {
                    // Exceptions from the repository or the mapping end here and are shown as
                    // Error rather than escaping the coroutine.
                    RankingViewResult.Error(RequestFailure(exception))
                }

                viewResult.emit(result)
            }
        }
    }
}
