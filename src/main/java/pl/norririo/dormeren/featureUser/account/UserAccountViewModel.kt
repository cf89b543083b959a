/*
 * Exposes a user account screen's state as a StateFlow built by reducing view results into it.
 * Session changes from the account become logged-in or not-logged results, and a loaded points
 * history becomes another result. Each result is folded into the current state by its toViewState.
 * Sign-out and history loading run in viewModelScope, so they are cancelled with the view model.
 */
package pl.norririo.dormeren.featureUser.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.dormeren.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.viewData.UserAccountViewResult
import pl.norririo.dormeren.featureUser.account.viewData.UserAccountViewState

class UserAccountViewModel(
    val userAccount: UserAccount<DormerenUserData>,
    private val historyRepository: PointsAcquiredHistoryRepository,
) : ViewModel() {
    private val functionBlock = LoggingFunctionBlock()

    /**
     * There is no replay, so a result emitted while nothing collects is dropped. The reducer is
     * therefore launched before any producer.
     */
    private val viewResult = MutableSharedFlow<UserAccountViewResult>()

    private val mutableViewState = MutableStateFlow(UserAccountViewState())
    val viewState: StateFlow<UserAccountViewState> = mutableViewState

    init {
        // Every result is reduced into the current view state.
        viewResult.onEach {
            // Each reduction reads the latest state, so results build on one another instead of
            // replacing the whole state.
            mutableViewState.emit(it.toViewState(viewState.value))
        }.launchIn(viewModelScope)

        userAccount.observeUserSession.onEach {
            viewResult.emit(
                when (it) {
                    is UserSession.OnSignedIn -> UserAccountViewResult.UserLogged(it.userData)
                    is UserSession.OnSignedOut -> UserAccountViewResult.UserNotLogged
                },
            )
        }.launchIn(viewModelScope)
    }

    /**
     * The Job is returned so callers can wait for sign-out or cancel it.
     */
    fun signOut(): Job = viewModelScope.launch {
        userAccount.signOut()
    }

    fun loadHistory() {
        functionBlock.executeOnce("loadHistory") {
            viewModelScope.launch {
                historyRepository.getAll().onSuccess {
                    viewResult.emit(UserAccountViewResult.HistoryLoaded(it.history))
                }.onFailure {
                    println(it)
                }
            }
        }
    }
}
