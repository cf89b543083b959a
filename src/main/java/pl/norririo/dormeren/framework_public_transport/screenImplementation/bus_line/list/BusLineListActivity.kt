/*
 * Shows the bus line list screen. It sets colours and a title for the host, and puts a
 * BusLineListFragment in dataFragment. In onCreate it makes that fragment call loadList either
 * right away or once the fragment's view exists, using the fragment's onViewCreatedTransmitter.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

class BusLineListActivity : BaseDormerenActivity() {

    override val statusBarColor by lazy { this.loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor by lazy { this.loadColor(R.color.public_transport_color) }
    /**
     * The fragment is built with the activity, so it already exists when onCreate reads its
     * transmitter.
     */
    override var dataFragment: AbstractPostFragment = BusLineListFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.lines)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onViewCreatedTransmitter = dataFragment.onViewCreatedTransmitter
        // loadList gets the identity lambda, so whatever it passes in is returned unchanged.
        val function: BusLineListFragment.() -> Unit = {
            loadList { it }
        }
        val fragment = onViewCreatedTransmitter.fragment
        // If the transmitter holds any other fragment type, loadList is never run.
        if (fragment is BusLineListFragment) {
            // Run now if the fragment view already exists, otherwise queue it until the view is created
            if (!onViewCreatedTransmitter.methodExecuted) {
                // The queue holds plain Fragment receivers, so the cast depends on the type check
                // above.
                @Suppress("UNCHECKED_CAST")
                onViewCreatedTransmitter.fragmentRunnables.add(function as Fragment.() -> Unit)
            } else {
                fragment.function()
            }
        }
    }
}
