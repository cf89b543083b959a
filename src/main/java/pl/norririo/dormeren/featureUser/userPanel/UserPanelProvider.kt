package pl.norririo.dormeren.featureUser.userPanel

/**
 * Implemented by the activities that hold the user's sign-in panel; the fragments inside them reach
 * it through their parent activity.
 */
interface UserPanelProvider {

    val userPanel: UserPanel

    fun getPort(): UserPanelPort
}
