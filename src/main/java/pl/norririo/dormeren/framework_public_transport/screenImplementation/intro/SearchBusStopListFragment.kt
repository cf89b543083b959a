/*
 * Shows a filterable list of bus stops. The ViewModel is taken from the hosting activity, so it is
 * shared with the other fragments of that activity. Rows come from viewHolderManager, which
 * inflates rowLayout and restyles the distance text. createAdapter puts a slide-in animator on
 * list and wraps the manager in the adapter. After the view state is restored, each change to the
 * search text toggles the clear icon and goes to the ViewModel's name filter relay.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.intro

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.subscribeBy
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator
import kotlinx.android.synthetic.main.fragment_bus_stop_list.*
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.BaseBusStopViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.AbstractSearchBusStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.library.lists.recyclerView.normal.AutoNotifyRecyclerAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopAutoNotifyAdapter
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list.BusStopViewModel

class SearchBusStopListFragment : AbstractSearchBusStopListFragment() {
    override val layoutId = R.layout.fragment_bus_stop_list

    /**
     * Lazy and activity-scoped, so it must not be read before the fragment is attached, because
     * activity!! throws then.
     */
    override val viewModel: AbstractBusStopViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusStopViewModel::class.java)
    }

    override val viewHolderManager by lazy {
        // Called once per new row; rowLayout is read at that moment, so changing it affects only
        // rows created afterwards.
        BaseViewHolderManager<BusStop> { parent: ViewGroup? ->
            val view = layoutInflater.inflate(rowLayout, parent, false)

            object : BaseBusStopViewHolder(view) {
                override val busStopBinder: BaseBusStopBinder = object : BaseBusStopBinder(itemView) {

                    override fun customizeDistanceFromUser(textView: TextView) {
                        super.customizeDistanceFromUser(textView)
                        // Runs after the base styling, so 13sp replaces whatever size super
                        // applied.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

                        // context!! throws if a row is bound while the fragment is detached.
                        textView.setTextColor(ContextCompat.getColor(context!!, R.color.black_50))
                    }
                }
            }
        }
    }

    private var rowLayout = R.layout.row_bus_stop

    /**
     * Uses the synthetic list view, so it is only valid once the fragment's view exists.
     */
    override fun createAdapter(): AutoNotifyRecyclerAdapter<BusStop> {
        val animator = SlideInDownAnimator()
        animator.interpolator = OvershootInterpolator()
        list.itemAnimator = animator
        return BusStopAutoNotifyAdapter(viewHolderManager)
    }


    /**
     * Filtering starts here because the saved search text is already back in list_search, and
     * textChanges emits the current text on subscribe. A restored query is therefore applied at
     * once.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        prepareFiltering()
    }


    private fun prepareFiltering() {
        // The empty text flows through textChanges below, which hides the icon and pushes an empty
        // filter.
        clear_icon.onClick { list_search.setText("") }

        // For example, typing "ab" shows the icon and pushes "a" then "ab"; deleting both hides it
        // and pushes "".
        val disposable = RxTextView.textChanges(list_search).subscribeBy(onNext = {
            if (it.toString().length == 0) clear_icon.visibility = View.GONE else clear_icon.visibility = View.VISIBLE
            viewModel.nameFilterRelay.pushToRelay(it)
        }, onError = { throw it })
        compositeDisposable.add(disposable)
    }

}
