package pl.norririo.framework.core.base

/**
 * An activity that shows the side menu over its content.
 */
interface DrawerMenuView {
    fun openMenu()
    fun closeMenu()
}
