/*
 * Runs account removal through the user manager in the view model's coroutine scope. It reports
 * the result to the screen as a one-shot effect: AccountRemoved on success and Error on any
 * failure.
 */
package pl.norririo.dormeren.featureUser.removeAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.dormeren.featureUser.account.manager.UserManager

class RemoveAccountViewModel(
    private val userManager: UserManager
): ViewModel() {

    private val mutableViewEvent = EventFlow<RemoveAccountViewEffect>()
    val viewEvent: Flow<RemoveAccountViewEffect> = mutableViewEvent.asFlow()

    /**
     * Each call starts its own coroutine and returns its Job. Repeated calls are not merged into
     * one.
     */
    fun removeAccount() = viewModelScope.launch {
        userManager.removeAccount()
            .onSuccess {
                mutableViewEvent.emitEvent(RemoveAccountViewEffect.AccountRemoved)
            }
            .onFailure {
                mutableViewEvent.emitEvent(RemoveAccountViewEffect.Error)
            }
    }
}
