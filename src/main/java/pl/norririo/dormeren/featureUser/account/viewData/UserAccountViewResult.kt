/*
 * Reducers for the account screen: each result builds the next UserAccountViewState from the
 * previous one.
 */
package pl.norririo.dormeren.featureUser.account.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.points.PointAcquiredEvent

sealed class UserAccountViewResult : ViewResult<UserAccountViewState> {

    class UserLogged(private val userData: DormerenUserData) : UserAccountViewResult() {
        /**
         * Points are taken from the user record, so each new record replaces the shown points
         * while the loaded history is kept.
         */
        override fun toViewState(lastState: UserAccountViewState) =
            lastState.copy(userData = userData, points = userData.points)
    }

    object UserNotLogged : UserAccountViewResult() {
        /**
         * Not being signed in resets everything to the defaults, dropping the user, points and
         * history together.
         */
        override fun toViewState(lastState: UserAccountViewState) = UserAccountViewState()
    }

    class HistoryLoaded(private val history: List<PointAcquiredEvent>) : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState) = lastState.copy(pointAcquiredEvents = history)
    }
}
