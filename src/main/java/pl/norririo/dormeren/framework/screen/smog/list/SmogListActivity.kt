/*
 * Hosts a SmogListFragment with the same air-quality title and smog colours as SmogDetailActivity,
 * so the list and the detail screen it opens look alike.
 */
package pl.norririo.dormeren.framework.screen.smog.list

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class SmogListActivity : BaseDormerenActivity() {

    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.air_quality)

    override var dataFragment: AbstractPostFragment = SmogListFragment()

    /**
     * Colours resolve on first read, not at construction.
     */
    override val statusBarColor: Int by lazy {
        loadColor(R.color.smog_dark_color)
    }

    override val toolbarColor: Int by lazy {
        loadColor(R.color.smog_color)
    }
}
