package pl.norririo.dormeren.commonModel.app

import android.content.Context
import androidx.navigation.NavController

/**
 * Makes the navigation an activity hands out: within its own NavController when it has one,
 * otherwise by starting activities.
 */
interface AppNavigationFactory {
    fun create(context: Context, navController: NavController? = null, qrClick: () -> Unit = {}): AppNavigation
}
