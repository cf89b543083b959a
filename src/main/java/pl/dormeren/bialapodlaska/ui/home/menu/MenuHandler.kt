/*
 * Shows and hides MenuFragment as an overlay in menu_container, with slide animations for both
 * adding and removing it. One fragment instance is created lazily and reused. Whether the menu is
 * open is not stored but looked up by its tag in the FragmentManager.
 */
package pl.dormeren.bialapodlaska.ui.home.menu

import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.dormeren.bialapodlaska.R

class MenuHandler(private val fragmentManager: FragmentManager) : DrawerMenuView {

    private val menuFragment by lazy { MenuFragment() }
    private val fragmentTag = "menu"

    override fun openMenu() {
        // Already shown or still being added: adding the same instance again would throw.
        fragmentManager.executePendingTransactions()
        if (menuOpened) return

        fragmentManager.beginTransaction()
            .setCustomAnimations(
                pl.norririo.dormeren.commonModel.R.anim.slide_in_right,
                pl.norririo.framework.core.R.anim.slide_out_right
            )
            .add(R.id.menu_container, menuFragment, fragmentTag)
            .commit()
    }

    override fun closeMenu() {
        // Does nothing when no fragment carries the tag, so closing a menu that is already closed
        // is a no-op.
        val fragment = fragmentManager.findFragmentByTag(fragmentTag) ?: return

        fragmentManager.beginTransaction()
            .setCustomAnimations(
                pl.norririo.dormeren.commonModel.R.anim.slide_in_right,
                pl.norririo.framework.core.R.anim.slide_out_right
            )
            .remove(fragment)
            .commit()
    }

    private val menuOpened: Boolean
        get() = fragmentManager.findFragmentByTag(fragmentTag) != null

    /**
     * Returns true when the back press was used to close the menu, and false when the caller
     * should handle it.
     */
    fun handleBackPressed(): Boolean {
        return if (menuOpened) {
            closeMenu()
            true
        } else {
            false
        }
    }


}
