/*
 * Holds the account screen's state; the defaults describe a signed-out user with zero points and
 * no history.
 */
package pl.norririo.dormeren.featureUser.account.viewData

import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.dormeren.featureUser.account.points.PointAcquiredEvent

data class UserAccountViewState(
    val userData: DormerenUserData? = null,
    val points: Int = 0,
    val pointAcquiredEvents: List<PointAcquiredEvent> = emptyList(),
)
