package pl.norririo.library.androidUtilsLibrary

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.navigation.koinNavGraphViewModel

/**
 * A Koin-built view model shared by the destinations of the navigation graph [graphId].
 */
inline fun <reified T : ViewModel> Fragment.navGraphViewModel(@IdRes graphId: Int): Lazy<T> =
    koinNavGraphViewModel(graphId)
