package pl.norririo.dormeren.commonUi.menu

/**
 * A screen with a button that opens the side menu.
 */
interface MenuPort {
    fun openMenu()
}
