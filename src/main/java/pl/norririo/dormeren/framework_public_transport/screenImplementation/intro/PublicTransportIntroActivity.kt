/*
 * Runs the public transport intro screen. It supplies the toolbar colours, title and layout, and
 * shows PublicTransportIntroFragment as its content. The toolbar's sort button starts hidden. The
 * fragment fires a callback that shows the button when its bus stop list appears and hides it when
 * the list goes away. Clicking the button switches the list's sorting and swaps its icon.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.intro

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.SortType
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework_core.BaseDormerenActivity
import pl.norririo.dormeren.framework_public_transport.R

class PublicTransportIntroActivity:BaseDormerenActivity() {
    override val statusBarColor: Int
            by lazy { loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor: Int
            by lazy { loadColor(R.color.public_transport_color) }

    /**
     * Lazy, so the application is cast and asked for an inflater only on first use. The
     * application must be a BaseDormerenApplication or the cast throws.
     */
    override val inflater: CoreInflater by lazy{
        (application as BaseDormerenApplication)
                .getCoreInflaterProvider(this)
                .withToolbar(R.layout.toolbar_public_transport)
    }
    override var dataFragment: AbstractPostFragment
        = PublicTransportIntroFragment()

    override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.public_transport)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sortIcon = inflater.toolbarView?.findViewById<ImageView>(R.id.sort_button)
        sortIcon?.visibility = View.GONE
        // This cast holds only while dataFragment still holds the instance assigned above.
        val ptFragment = dataFragment as PublicTransportIntroFragment
        ptFragment.setBusStopFragmentVisibility {
            if(it) sortIcon?.visibility=View.VISIBLE
            else sortIcon?.visibility=View.GONE
        }
        sortIcon?.run {
            onClick {
                // The fragment's stops list is read again on each click and must be a
                // SearchBusStopListFragment, or the cast throws.
                val stopsFragment = ptFragment.stopsFragment as SearchBusStopListFragment
                stopsFragment.changeSorting()
                // The icon shows the sorting that the next click switches to
                when (stopsFragment.sortType) {
                    // For example, after a switch to NAME the distance icon is shown, and after a
                    // switch to DISTANCE the letters icon is shown. Any other type leaves the icon
                    // unchanged.
                    SortType.NAME -> setImageResource(R.drawable.distance_ic)
                    SortType.DISTANCE -> setImageResource(R.drawable.letters_ic)
                    else -> {}
                }
            }
        }
    }
}
