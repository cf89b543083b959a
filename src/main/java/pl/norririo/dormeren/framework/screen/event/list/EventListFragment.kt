/*
 * Shows events in a vertical RecyclerView and reads them from the activity-scoped
 * EventListViewModel, querying simple fields plus start and end dates. Each row is an
 * EventViewHolder, and tapping a row opens EventDetailActivity with that event's id. Sort options
 * come from SimpleEvent, and distance updates produce copies that keep each event's custom
 * attributes.
 */
package pl.norririo.dormeren.framework.screen.event.list

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.ViewModelProviders

import pl.norririo.framework.core_dormeren_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.AbstractItemListFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.ItemAutoNotifyAdapter
import pl.norririo.framework.dormeren_framework.entities.SimpleEvent
import pl.norririo.framework.dormeren_framework.extensions.startWithItemId
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.event.detail.EventDetailActivity

open class EventListFragment : AbstractItemListFragment<SimpleEvent>() {

    override val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(context) }
    override val adapter: ItemAutoNotifyAdapter<SimpleEvent> by lazy { createListAdapter() }

    override val viewModel: EventListViewModel by lazy {
        // The activity, not the fragment, is the scope, which shares the model with
        // EventListActivity; this throws if the fragment is not attached.
        ViewModelProviders.of(activity!!).get(EventListViewModel::class.java)
    }

    override var itemSqlBuilder: ItemSqlBuilder = ItemSqlBuilder()
            .withSimple().withDateStart().withDateEnd()

    /**
     * Valid only while the fragment has a view, since view!! throws before creation or after
     * destruction.
     */
    override val listView: RecyclerView
        get() = view!!.findViewById(R.id.list)

    private fun createListAdapter(): ItemAutoNotifyAdapter<SimpleEvent> {
        // Rows inflate with attachToRoot false because the RecyclerView attaches them itself.
        val manager = BaseViewHolderManager { group: ViewGroup? ->
            EventViewHolder(layoutInflater.inflate(R.layout.row_event, group, false))
        }
        return ItemAutoNotifyAdapter(manager).apply {
            setOnViewClicked { _, _, simpleItem ->
                context.startWithItemId(simpleItem.id, EventDetailActivity::class.java)
            }
        }
    }

    override val possibleComparators: MutableList<CollectionComparator<SimpleEvent>>
        get() = SimpleEvent.comparators

    override fun copyWithNewDistance(entity: SimpleEvent, newDistance: String, newNumberDistance: Long): SimpleEvent {
        // Puts the original's custom attributes, including placeName set by EventListViewModel,
        // into the copy's map, so a distance update keeps the place name.
        return entity.copy(distance = newDistance, numberDistance = newNumberDistance).apply {
            customAttributes.putAll(entity.customAttributes)
        }
    }
}
