/*
 * Shows a list of bus stops with a search field and opens a detail screen when a row is tapped.
 * The view model is obtained at activity scope, so it is shared with the host activity. Rows are
 * inflated by the lazily built view holder manager, which is handed to the adapter made in
 * createAdapter. After the view state is restored, every change to the search text updates the
 * clear icon and is pushed into the view model's name filter relay.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_public_transport_framework.binder.BaseBusStopBinder
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.AbstractBusStopListFragment
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list.BaseBusStopViewHolder
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusStop
import pl.norririo.framework.dormeren_public_transport_framework.extensions.putBusStopId
import pl.norririo.library.lists.recyclerView.normal.AutoNotifyRecyclerAdapter
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.detail.BusStopDetailActivity

class BusStopListFragment : AbstractBusStopListFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_bus_stop_list

    /**
     * Scoped to the activity, so it outlives this fragment's view. The lazy getter needs the
     * fragment to be attached on first access, or activity!! throws.
     */
    override val viewModel: AbstractBusStopViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BusStopViewModel::class.java)
    }

    /**
     * Read only when a row is inflated.
     */
    private var rowLayout = R.layout.row_bus_stop

    override val viewHolderManager: BaseViewHolderManager<BusStop> by lazy {
        BaseViewHolderManager<BusStop> {
            // Inflated against the parent for its layout params but not attached, because the
            // RecyclerView adds the row itself.
            val itemView = layoutInflater.inflate(rowLayout, it, false)

            object : BaseBusStopViewHolder(itemView) {
                // One binder per view holder, created with it and returned on every call to
                // getBusStopBinder.
                private val busStopBinder = object : BaseBusStopBinder(itemView) {
                    override fun customizeDistanceFromUser(textView: TextView) {
                        super.customizeDistanceFromUser(textView)

                        // Set after super so that this size and color replace whatever the base
                        // binder applied.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        val textColor = ContextCompat.getColor(textView.context, R.color.public_transport_color)
                        textView.setTextColor(textColor)
                    }
                }

                override fun getBusStopBinder(): BaseBusStopBinder {
                    return busStopBinder
                }
            }
        }
    }

    override fun onEntityClicked(entity: BusStop) {
        val bundle = Bundle().apply {
            putBusStopId(entity.id)
        }
        // The detail activity receives the tapped stop's id through the intent extras.
        context.startWithDefaultAnimation(Intent(context, BusStopDetailActivity::class.java).putExtras(bundle))
    }

    override fun createAdapter(): AutoNotifyRecyclerAdapter<BusStop> =
    BusStopAutoNotifyAdapter(viewHolderManager)

    /**
     * Runs once the restored text is back in the search field, so the first text-change event
     * (RxTextView emits the current text on subscribe) shows or hides the clear icon and seeds the
     * filter to match it.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        prepareFiltering()
    }

    private fun prepareFiltering() {
        requireView().findViewById<ImageView>(R.id.clear_icon).onClick {
            // Clearing the text fires a text-change event, which hides the icon and pushes an
            // empty filter.
            requireView().findViewById<EditText>(R.id.list_search).setText("")
        }

        // The clear icon is only shown while the search field has text
        compositeDisposable.add(RxTextView.textChanges(requireView().findViewById<EditText>(R.id.list_search))
        .subscribeBy(onError = {throw it},
            onNext = { sequence ->
                if (sequence.toString().isEmpty()) {
                    // GONE also removes the icon's space from the layout.
                    requireView().findViewById<ImageView>(R.id.clear_icon).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.clear_icon).visibility = View.VISIBLE
                }
                viewModel.nameFilterRelay.pushToRelay(sequence)
            }))
    }
}
