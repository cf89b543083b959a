/*
 * Shows and hides the user panel by putting a NavHostFragment into the sheet view's container and
 * removing it. Whether a host is present is the panel's state: it decides the sheet's visibility
 * and whether the back callback is enabled. init restores both from it after the activity is
 * recreated. open builds a fresh host every time and picks the start screen from the stored
 * session.
 */
package pl.norririo.dormeren.featureUser.userPanel

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.koin.core.context.GlobalContext
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.account.manager.DormerenUserData
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession

/**
 * The user panel in the activity's bottom sheet: the login graph in a NavHostFragment, opened at the
 * account screen when a user is signed in and at the sign-in screen otherwise. Back goes back inside
 * the panel, then closes it.
 */
class BottomSheetUserPanel(
    private val activity: FragmentActivity,
    private val sheet: View,
) : UserPanel, UserPanelPort {

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Pops inside the panel while there is a previous entry, e.g. from sign-up back to
            // sign-in; on the start screen, back closes the panel.
            val navController = host?.navController
            if (navController?.previousBackStackEntry != null) navController.popBackStack() else close()
        }
    }

    /**
     * Looked up on each access rather than stored, so a host restored by the fragment manager is
     * still found.
     */
    private val host: NavHostFragment?
        get() = activity.supportFragmentManager.findFragmentById(sheet.id) as? NavHostFragment

    init {
        // Registered with the activity as lifecycle owner, so it is removed when the activity is
        // destroyed; while disabled, back goes to the activity.
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        sheet.visibility = if (host == null) View.GONE else View.VISIBLE
        backCallback.isEnabled = host != null
    }

    override fun open() {
        val host = NavHostFragment()
        // commitNow attaches the host before its navController is used below; replace discards any
        // host already in the sheet.
        activity.supportFragmentManager.beginTransaction().replace(sheet.id, host).commitNow()
        val userAccount = GlobalContext.get().get<UserAccount<DormerenUserData>>()
        // The graph keeps its own start destination unless the stored session is signed in; in
        // that case it starts at the account screen.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.graph_login).apply {
            if (userAccount.userSession is UserSession.OnSignedIn) setStartDestination(R.id.userAccountFragment)
        }
        sheet.visibility = View.VISIBLE
        backCallback.isEnabled = true
    }

    override fun close() {
        host?.let { activity.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        sheet.visibility = View.GONE
        backCallback.isEnabled = false
    }

    override fun hidePanel() = close()
}
