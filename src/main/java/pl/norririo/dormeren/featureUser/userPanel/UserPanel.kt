package pl.norririo.dormeren.featureUser.userPanel

/** The panel that shows the account screens. */
interface UserPanel {

    fun open()

    fun close()
}
