/*
 * Chooses which AppNavigation a screen gets: a caller with a NavController receives
 * InsideActivityAppNav built on that controller, and a caller without one receives
 * OutsideActivityAppNav. Both are handed the same context, the injected FeatureFlags and the
 * qrClick callback.
 */
package pl.dormeren.bialapodlaska.navigation

import android.content.Context
import androidx.navigation.NavController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.dormeren.bialapodlaska.navigation.appNav.InsideActivityAppNav
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationFactory
import pl.norririo.dormeren.commonModel.features.FeatureFlags

class DefaultAppNavigationFactory : AppNavigationFactory, KoinComponent {

    /**
     * Resolved from Koin on first use, not when the factory is constructed.
     */
    private val featureFlags by inject<FeatureFlags>()

    override fun create(context: Context, navController: NavController?, qrClick: () -> Unit): AppNavigation =
        if (navController != null) InsideActivityAppNav(navController, context, featureFlags, qrClick)
        else OutsideActivityAppNav(context, featureFlags, qrClick)
}
