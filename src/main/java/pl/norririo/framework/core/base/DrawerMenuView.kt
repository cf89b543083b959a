package pl.norririo.framework.core.base

/** A screen with a side menu. */
interface DrawerMenuView {
    fun openMenu()
    fun closeMenu()
}
