/*
 * Runs the app as one activity. A NavHostFragment holds the navigation graph, MenuHandler drives
 * the side menu, and a bottom sheet carries the user panel. The base context is wrapped with the
 * app language before resources load. On first creation, onCreate installs the nav host
 * synchronously and, if the extras name a destination, navigates there with the extras as
 * arguments. menuHandler, appNavigation and userPanel are built lazily; userPanel needs binding,
 * so it must not be reached before onCreate sets it.
 */
package pl.dormeren.bialapodlaska.navigation

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.get
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.ActivityAppBinding
import pl.dormeren.bialapodlaska.languageConfiguration.withAppLanguage
import pl.dormeren.bialapodlaska.ui.home.menu.MenuHandler
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationFactory
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.featureUser.userPanel.BottomSheetUserPanel
import pl.norririo.dormeren.featureUser.userPanel.UserPanelPort
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import pl.norririo.framework.core.base.DrawerMenuView

/** Hosts the app's navigation graph and opens the destination its extras name. */
class AppActivity : AppCompatActivity(), AppNavigationProvider,
    DrawerMenuView,
    UserPanelProvider {

    private val menuHandler by lazy { MenuHandler(supportFragmentManager) }

    private lateinit var binding: ActivityAppBinding

    /**
     * Looked up on each access. Before the nav host is committed the cast fails, so this is usable
     * only after onCreate.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController

    override val appNavigation: AppNavigation by lazy { get<AppNavigationFactory>().create(this, navController) }

    /** The sign-in panel in the bottom sheet. */
    override val userPanel: BottomSheetUserPanel by lazy { BottomSheetUserPanel(this, binding.bottomSheet) }

    override fun getPort(): UserPanelPort = userPanel

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the nav host and its back stack, so
        // installing it and navigating again would duplicate them.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.graph_app)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            // The destination replaces the empty start, so Back from it leaves the activity.
            intent.extras?.getNavigationDestination()?.let {
                navController.navigate(it, intent.extras, NavOptions.Builder().setPopUpTo(R.id.emptyAppFragment, true).build())
            }
        }
    }

    override fun openMenu() = menuHandler.openMenu()

    override fun closeMenu() = menuHandler.closeMenu()

    /** Back closes the side menu first. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The default back handling runs only when MenuHandler reports it did not consume the
        // press.
        if (!menuHandler.handleBackPressed()) super.onBackPressed()
    }
}
