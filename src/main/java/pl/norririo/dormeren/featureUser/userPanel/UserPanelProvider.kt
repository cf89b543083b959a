package pl.norririo.dormeren.featureUser.userPanel

/** The host activity's user panel (the account screens of graph_login in a bottom sheet). */
interface UserPanelProvider {

    val userPanel: UserPanel

    fun getPort(): UserPanelPort
}
