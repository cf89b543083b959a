/*
 * Sets up the activity for one connection's details, with a dark public-transport colour for the
 * status bar, a lighter one for the toolbar, a ConnectionDetailFragment as its content and a fixed
 * connection title.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.find_connection.detail

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

class ConnectionDetailActivity : BaseDormerenActivity() {
    /**
     * Lazy, so the colour is resolved through this activity when first read rather than during
     * construction.
     */
    override val statusBarColor: Int by lazy {
        loadColor(this, R.color.public_transport_dark_color)
    }
    override val toolbarColor: Int by lazy {
        loadColor(this, R.color.public_transport_color)
    }
    override var dataFragment: AbstractPostFragment = ConnectionDetailFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.connection)
}
