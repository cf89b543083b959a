/*
 * Shows the side menu screen. Its view comes from a lazily held binding, and once view state is
 * restored it sets top spacing from window insets and wires each entry to a navigation call. Most
 * entries are shown or hidden by a matching flag from the injected FeatureFlags. Each entry click
 * first runs the activity's back handling and then asks AppNavigation to open the destination,
 * passing true.
 */
package pl.dormeren.bialapodlaska.ui.home.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import pl.dormeren.bialapodlaska.databinding.FragmentMenuBinding

class MenuFragment : Fragment() {

    /**
     * Read through the provider on every access rather than cached, so clicks use whatever the
     * provider returns at that moment.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * The root of this binding is what onCreateView returns, and every setup step below reaches
     * its views through it.
     */
    private val viewBinding by lazyFragment { FragmentMenuBinding.inflate(layoutInflater) }

    private val featureFlags by inject<FeatureFlags>()

    private val panelProvider: UserPanelProvider by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Setup runs here, after the view exists, so it repeats each time the fragment's view is
     * created and restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setupInsets()
        setupClicks()
    }

    private fun setupInsets() {
        // Both spacings are computed once per setup call and captured by the listener below.
        val logoTopMargin = dip(40)
        val menuScrollViewTopPadding = dip(19)

        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            viewBinding.appLogo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = logoTopMargin
            }
            // The scroll content starts below the logo. For example, a measured logo height of
            // 120, a margin of 40 and a padding of 19 give a top padding of 179.
            viewBinding.scrollView.setTopPadding(
                viewBinding.appLogo.measuredHeight + logoTopMargin + menuScrollViewTopPadding
            )
            // Only the root takes the top inset. The insets are returned unchanged, so this
            // listener does not consume them.
            viewBinding.rootMenu.setTopPadding(windowInsets.systemWindowInsetTop)
            windowInsets
        }
    }

    private fun setupClicks() {
        fun close() {
            requireActivity().onBackPressed()
        }

        viewBinding.closeButton.onClick { requireActivity().onBackPressed() }

        viewBinding.appLogo.onClick { appNavigation.openHome() }

        viewBinding.menuPlaces.also { it.setVisibilityBoolean(featureFlags.placesEnabled) }.onClick {
            close()
            appNavigation.openPlaces(true)
        }

        viewBinding.menuTrips.also { it.setVisibilityBoolean(featureFlags.tripsEnabled) }.onClick {
            close()
            appNavigation.openTrips(true)
        }

        viewBinding.menuEvents.also { it.setVisibilityBoolean(featureFlags.eventsEnabled) }.onClick {
            close()
            appNavigation.openEvents(true)
        }

        viewBinding.menuArticles.also { it.setVisibilityBoolean(featureFlags.articlesEnabled) }.onClick {
            close()
            appNavigation.openAboutTheRegion(true)
        }

        // No feature flag gates News or Settings, so their visibility stays as the layout defines
        // it.
        viewBinding.menuNews.onClick {
            close()
            appNavigation.openNews(true)
        }

        viewBinding.menuFavourites.also { it.setVisibilityBoolean(featureFlags.favouritesEnabled) }.onClick {
            close()
            appNavigation.openFavourites(clear = true)
        }

        viewBinding.menuPublicTransport.also { it.setVisibilityBoolean(featureFlags.publicTransportEnabled) }
            .onClick {
                close()
                appNavigation.openPublicTransport(true)
            }

        viewBinding.menuReportProblem.also { it.setVisibilityBoolean(featureFlags.reportProblemEnabled) }.onClick {
            close()
            appNavigation.openReportProblem(true)
        }

        viewBinding.menuSettings.onClick {
            close()
            appNavigation.openSettings(true)
        }
    }

}
