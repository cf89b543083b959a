/*
 * Hosts the bus line detail screen. The activity gives its base class the content fragment, a
 * fixed title from a string resource, and the colours for the status bar and toolbar.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.detail

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

class BusLineDetailActivity : BaseDormerenActivity() {

    override var dataFragment: AbstractPostFragment = BusLineDetailFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.lines)
    /**
     * Both colours are resolved lazily, so each resource lookup waits until the base class first
     * reads the value.
     */
    override val statusBarColor: Int by lazy {
        loadColor(R.color.public_transport_dark_color)
    }
    override val toolbarColor: Int by lazy {
        loadColor(R.color.public_transport_color)
    }

    /**
     * The cast requires the application class to be a BaseDormerenApplication, otherwise the first
     * read throws ClassCastException.
     */
    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication).getCoreInflaterProvider(this)
    }
}
