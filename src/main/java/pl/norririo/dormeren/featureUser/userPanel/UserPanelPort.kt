package pl.norririo.dormeren.featureUser.userPanel

/** What the account screens ask of the panel that holds them. */
interface UserPanelPort {

    fun hidePanel()
}
