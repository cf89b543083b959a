/*
 * Sets up the map screen: the title comes from the map string resource, and the screen's content
 * is a SmogMapFragmentVariant1.
 */
package pl.norririo.dormeren.smog.map.variant1

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.base.AbstractBaseDormerenActivity
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.dormeren.smog.R

class SmogMapActivityVariant1 : AbstractBaseDormerenActivity() {
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.map)

    /**
     * This is declared as a var, so the fragment can be replaced after the activity is created.
     */
    override var dataFragment: AbstractPostFragment = SmogMapFragmentVariant1()

    /**
     * The inflater is created on first access and is bound to this activity.
     */
    override val inflater: CoreInflater by lazy { CoreInflater(this) }
}
