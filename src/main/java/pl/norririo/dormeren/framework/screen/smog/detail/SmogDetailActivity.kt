/*
 * Hosts a SmogDetailFragment under the air-quality title and smog colours; SmogListFragment starts
 * it with the chosen station packed into the intent extras.
 */
package pl.norririo.dormeren.framework.screen.smog.detail

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class SmogDetailActivity : BaseDormerenActivity() {

    /**
     * Built at construction from a string resource alone, with no reference to the activity.
     */
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.air_quality)

    override var dataFragment: AbstractPostFragment = SmogDetailFragment()

    override val statusBarColor: Int by lazy {
        loadColor(R.color.smog_dark_color)
    }

    override val toolbarColor: Int by lazy {
        loadColor(R.color.smog_color)
    }
}
