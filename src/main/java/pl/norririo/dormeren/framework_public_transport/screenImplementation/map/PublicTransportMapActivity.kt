/*
 * Hosts PublicTransportMapFragment as the data fragment of a BaseDormerenActivity, with the map
 * string as its title and the public transport colours on the status bar and toolbar.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.map

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

/**
 * Activity for [PublicTransportMapFragment]
 */
class PublicTransportMapActivity : BaseDormerenActivity() {
    /**
     * A new fragment instance is created each time this activity is instantiated.
     */
    override var dataFragment: AbstractPostFragment = PublicTransportMapFragment()
    /**
     * The title comes from a string resource, so it follows the device locale.
     */
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.map)

    /**
     * Lazy, so the colour is loaded from resources on first access rather than at construction.
     */
    override val statusBarColor by lazy { loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor by lazy { loadColor(R.color.public_transport_color) }
}
