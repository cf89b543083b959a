/*
 * Shows trips in a vertical RecyclerView and opens the detail screen when a row is clicked. The
 * class fills in what AbstractItemListFragment asks for: the list view, the layout manager, an
 * adapter with TripViewHolder rows, the view model it shares with the activity, the SQL builder,
 * the comparators from SimpleTrip and a way to copy an item with a new distance.
 */
package pl.norririo.dormeren.framework.screen.trip.list

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.framework.core.extensions.putTask
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.AbstractItemListFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.ItemAutoNotifyAdapter
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.framework.dormeren_framework.extensions.putItemId
import pl.norririo.framework.dormeren_framework.taskFactories.RouterMapTaskFactory
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.trip.detail.TripDetailActivity

open class TripListFragment : AbstractItemListFragment<SimpleTrip>() {

    /**
     * Looked up on every access. view!! throws NullPointerException if this is read before the
     * fragment's view exists or after it is destroyed.
     */
    override val listView: RecyclerView
        get() = view!!.findViewById(R.id.list)
    override val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(context) }
    override val adapter: ItemAutoNotifyAdapter<SimpleTrip> by lazy { createListAdapter() }
    /**
     * activity!! requires the fragment to be attached. Using the activity as the owner shares the
     * instance with TripListActivity.
     */
    override val viewModel: TripListViewModel by lazy { ViewModelProviders.of(activity!!).get(TripListViewModel::class.java) }
    override var itemSqlBuilder: ItemSqlBuilder = ItemSqlBuilder().withSimple().withTripAttributes().withPhotoId()

    private fun createListAdapter(): ItemAutoNotifyAdapter<SimpleTrip> {
        val manager = BaseViewHolderManager {
            // it is the parent passed in by the manager. attachToRoot is false because
            // RecyclerView attaches rows itself.
            val view = layoutInflater.inflate(R.layout.row_trip, it, false)
            TripViewHolder(view)
        }
        return ItemAutoNotifyAdapter<SimpleTrip>(manager).apply {
            setOnViewClicked { _, _, simpleItem ->
                context.apply {
                    // The detail screen receives the clicked trip's id and the SELECT_TRIP_BY_ID
                    // task in its extras.
                    val bundle = Bundle()
                            .putItemId(simpleItem.id)
                            .putTask(RouterMapTaskFactory.SELECT_TRIP_BY_ID)
                    val intent = Intent(this, TripDetailActivity::class.java)
                            .putExtras(bundle)

                    startWithDefaultAnimation(intent)
                }
            }
        }
    }

    override val possibleComparators: List<CollectionComparator<SimpleTrip>>
        get() = SimpleTrip.comparators

    /**
     * The display string and the numeric value are replaced in one copy, so they keep describing
     * the same distance.
     */
    override fun copyWithNewDistance(entity: SimpleTrip, newDistance: String, newNumberDistance: Long): SimpleTrip =
            entity.copy(distance = newDistance, numberDistance = newNumberDistance)
}
