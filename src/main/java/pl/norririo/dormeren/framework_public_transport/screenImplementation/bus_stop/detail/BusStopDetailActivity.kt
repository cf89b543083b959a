package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.detail

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

class BusStopDetailActivity: BaseDormerenActivity() {

    override val statusBarColor: Int by lazy { loadColor(R.color.public_transport_dark_color) }

    override val toolbarColor: Int by lazy { loadColor(R.color.public_transport_color) }

    /**
     * Lazy, so the application is read only on first use, after the activity is attached. The cast
     * throws if the app's Application class is not a BaseDormerenApplication.
     */
    override val inflater: CoreInflater by lazy { (application as BaseDormerenApplication).getCoreInflaterProvider(this) }

    /**
     * Each activity instance builds its own fragment, so no fragment is shared between activities.
     */
    override var dataFragment: AbstractPostFragment = BusStopDetailFragment()

    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.stop)
}
