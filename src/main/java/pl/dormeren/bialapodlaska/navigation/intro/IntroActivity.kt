/*
 * Hosts the home screen and serves the fragments inside it as their AppNavigationProvider, drawer
 * menu and user panel provider. On create it inflates the layout, routes the splash view model's
 * new-task responses into the background executor, and, only on a fresh start, adds HomeFragment
 * and offers the notification's item from the launch extras. Each onStart asks the splash view
 * model to check the database, whose responses then reach the executor through the callback set in
 * onCreate. The menu handler takes open, close and back presses, so back reaches the activity only
 * when the handler did not consume it.
 */
package pl.dormeren.bialapodlaska.navigation.intro

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.ActivityIntroBinding
import pl.dormeren.bialapodlaska.languageConfiguration.withAppLanguage
import pl.dormeren.bialapodlaska.ui.home.HomeFragment
import pl.dormeren.bialapodlaska.ui.home.menu.MenuHandler
import pl.dormeren.bialapodlaska.push.dialog.OpenPushDialog
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationFactory
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.featureUser.userPanel.BottomSheetUserPanel
import pl.norririo.dormeren.featureUser.userPanel.UserPanelPort
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.dormeren.guideCommon.item.getItemId
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_dormeren_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_dormeren_framework.splash.SplashViewModel
import pl.norririo.library.androidUtilsLibrary.getTitle

/** The app's start: the home screen. Started from a notification, it offers to open the pushed item. */
class IntroActivity : AppCompatActivity(), AppNavigationProvider,
    DrawerMenuView,
    UserPanelProvider {

    private val menuHandler by lazy { MenuHandler(supportFragmentManager) }

    private lateinit var binding: ActivityIntroBinding

    private val splashViewModel: SplashViewModel by viewModel()
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override val appNavigation: AppNavigation by lazy { get<AppNavigationFactory>().create(this) }

    /** The sign-in panel in the bottom sheet. */
    override val userPanel: BottomSheetUserPanel by lazy { BottomSheetUserPanel(this, binding.bottomSheet) }

    /**
     * The port is the same lazily built bottom-sheet panel, which reads binding; asking for it
     * before onCreate has set the lateinit binding throws.
     */
    override fun getPort(): UserPanelPort = userPanel

    override fun attachBaseContext(newBase: Context) {
        // The activity's base context is the one withAppLanguage returns, so every resource lookup
        // of this activity goes through it.
        super.attachBaseContext(newBase.withAppLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The databases the server changed are downloaded by the background tasks.
        splashViewModel.onNewTasksResponse = { tasks ->
            val bundle = Bundle()
            tasks.forEach { bundle.putServiceTask(it.first, it.second) }
            backgroundTaskExecutor.execute(bundle)
        }
        splashViewModel.setInitialized()
        // Only on a fresh start: after recreation the fragment manager restores HomeFragment and
        // any shown push dialog itself, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.intro_fragment_container, HomeFragment()).commit()
            showPushedItem(intent.extras)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, not once per creation.
        splashViewModel.checkDatabase()
    }

    /** A notification names the pushed item and its title in the extras. */
    private fun showPushedItem(extras: Bundle?) {
        // With no extras or no item id nothing is shown; a missing title becomes an empty string.
        val itemId = extras?.getItemId() ?: return
        OpenPushDialog.create(itemId, extras.getTitle().orEmpty()).show(supportFragmentManager, PUSH_DIALOG)
    }


    override fun openMenu() = menuHandler.openMenu()

    override fun closeMenu() = menuHandler.closeMenu()

    /** Back closes the side menu first. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When handleBackPressed consumed the press, for example by closing the open menu, the
        // activity's default back handling is skipped.
        if (!menuHandler.handleBackPressed()) super.onBackPressed()
    }

    private companion object {
        /**
         * Fragment-manager tag under which the push dialog is shown.
         */
        const val PUSH_DIALOG = "push"
    }
}
