/*
 * Sets up the bus stop list screen. It takes its colours from resources, and its inflater comes
 * from the application with the public transport toolbar. A BusStopListFragment serves as the data
 * fragment, and the title is fixed. onCreate connects the toolbar sort button to the fragment's
 * sort toggle. It then loads stops sorted by name, ascending, and uses the fragment's view-created
 * transmitter to decide when that load runs.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.SortType
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class BusStopListActivity : BaseDormerenActivity() {
    override val statusBarColor by lazy { loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor by lazy { loadColor(R.color.public_transport_color) }
    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication)
            .getCoreInflaterProvider(this)
            .withToolbar(R.layout.toolbar_public_transport)
    }
    override var dataFragment: AbstractPostFragment = BusStopListFragment()
    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.stops)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either toolbarView or sort_button may be missing, and then no click handler is attached.
        val sortIcon = inflater.toolbarView?.findViewById<ImageView>(R.id.sort_button)
        if (sortIcon != null) {
            sortIcon.onClick {
                // dataFragment is a var, so this cast needs it to still hold a BusStopListFragment
                // when the button is tapped.
                with(dataFragment as BusStopListFragment) {
                    changeSorting()
                    // Reads sortType after the toggle: NAME shows distance_ic and DISTANCE shows
                    // letters_ic.
                    when (sortType) {
                        SortType.NAME -> sortIcon.setImageResource(R.drawable.distance_ic)
                        SortType.DISTANCE -> sortIcon.setImageResource(R.drawable.letters_ic)
                    }
                }
            }
        }
        val transmitter = dataFragment.onViewCreatedTransmitter
        // A receiver lambda can run directly on the fragment or be stored as a Fragment extension.
        val loadStops: BusStopListFragment.() -> Unit = {
            loadList { it.sortByName { SortOption.ASC(it) } }
        }
        // Runs at once when the fragment's view already exists, otherwise queues it
        val fragment = transmitter.fragment
        // If the transmitter's fragment isn't a BusStopListFragment, no initial load is scheduled.
        if (fragment is BusStopListFragment) {
            if (!transmitter.methodExecuted) {
                // The typed lambda goes into a list of Fragment lambdas, and this relies on the
                // type check above.
                @Suppress("UNCHECKED_CAST")
                transmitter.fragmentRunnables.add(loadStops as Fragment.() -> Unit)
            } else {
                fragment.loadStops()
            }
        }
    }
}
