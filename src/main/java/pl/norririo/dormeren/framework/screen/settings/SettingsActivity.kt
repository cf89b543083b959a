/*
 * Hosts a SettingsFragment under the settings colour pair for status bar and toolbar, with a title
 * built from the activity itself.
 */
package pl.norririo.dormeren.framework.screen.settings

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

/**
 * Only the fragment, colours and title are supplied here; the screen behaviour comes from
 * BaseDormerenActivity.
 */
class SettingsActivity : BaseDormerenActivity() {

    override var dataFragment: AbstractPostFragment = SettingsFragment()

    override val statusBarColor: Int by lazy {
        loadColor(R.color.settings_dark_color)
    }

    override val toolbarColor: Int by lazy {
        loadColor(R.color.settings_color)
    }

    override val titleProvider: RxRelay<String> by lazy {
        // The label only marks the expression, so the activity itself is passed; lazy delays the
        // call until the first read.
        createTitleProvider(SettingsActivity@ this)
    }
}
