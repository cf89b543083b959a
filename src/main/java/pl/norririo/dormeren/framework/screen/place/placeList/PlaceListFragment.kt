/*
 * Shows place items in a vertical list and links them to the detail and map screens. Items are
 * queried through an SQL builder limited to places and shown by a row adapter; clicking a row
 * opens the detail screen for that item's id. The fragment shares its view model with the hosting
 * activity. Once items and location are loaded, the base handling runs first. Then the activity's
 * map button is shown or hidden and given a click that opens the global map with raw SQL for
 * places, narrowed to the fragment's category when one is set.
 */
package pl.norririo.dormeren.framework.screen.place.placeList

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pl.norririo.framework.core.extensions.putTask
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_dormeren_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.core_dormeren_framework.tasks.GlobalMapTasks
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.AbstractItemListFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.ItemAutoNotifyAdapter
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.MapUpdateStrategy
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.viewHolder.BasePlaceViewHolder
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.extensions.getCategoryId
import pl.norririo.framework.dormeren_framework.extensions.putMapUpdateStrategy
import pl.norririo.framework.dormeren_framework.extensions.putRawSql
import pl.norririo.framework.dormeren_framework.extensions.startWithItemId
import pl.norririo.library.lists.recyclerView.normal.MultiViewRecyclerAdapter
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.map.GlobalMapActivity
import pl.norririo.dormeren.framework.screen.place.detail.ItemDetailActivity
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemListViewModel

open class PlaceListFragment : AbstractItemListFragment<SimpleItem>() {

    override val layoutId = R.layout.fragment_item_list

    /**
     * The view is looked up on each access, and requireView throws if the fragment's view does not
     * exist yet or has been destroyed.
     */
    override val listView: RecyclerView
        get() = requireView().findViewById(R.id.list)

    override val layoutManager by lazy { LinearLayoutManager(context) }

    override val adapter by lazy { createListAdapter() }

    /**
     * activity!! throws if this is first accessed while the fragment is detached. Keying on the
     * activity shares the instance with PlaceListActivity.
     */
    override val viewModel by lazy { ViewModelProviders.of(activity!!).get(ItemListViewModel::class.java) }

    /**
     * The default query selects only items whose type passes isPlace.
     */
    override var itemSqlBuilder: ItemSqlBuilder = ItemSqlBuilder().withSimple().filterByType { it.isPlace() }

    override val possibleComparators: List<CollectionComparator<SimpleItem>>
        get() = SimpleItem.comparators

    /**
     * Returns a copy with both the display text and the numeric distance replaced, so the passed
     * item itself is left unchanged.
     */
    override fun copyWithNewDistance(entity: SimpleItem, newDistance: String, newNumberDistance: Long): SimpleItem {
        return entity.copy(distance = newDistance, numberDistance = newNumberDistance)
    }

    /**
     * Subclasses can override this to swap the adapter. Each row inflates row_place without
     * attaching it to the parent, and its binder colors the distance-from-user text with the
     * places color.
     */
    protected open fun createListAdapter(): MultiViewRecyclerAdapter<SimpleItem> =
            ItemAutoNotifyAdapter<SimpleItem>(BaseViewHolderManager<SimpleItem>({ parent: ViewGroup? ->
                object : BasePlaceViewHolder(layoutInflater.inflate(R.layout.row_place, parent, false)) {
                    override val itemBinder: BaseItemBinder<SimpleItem> = object : BaseItemBinder<SimpleItem>(itemView as ViewGroup, hidePagerWhenNoPhoto, nameId, imageId, addressId, categoryIconId, distanceFromUserSwitcherId, distanceFromUserTextId) {
                        override var defaultDistanceFromUserTextColor = this@PlaceListFragment.context.loadColor(R.color.places_color)
                    }
                }
            })).apply {
                // The click handler receives the row's data and opens the detail activity using
                // that item's id.
                setOnViewClicked { _, _, data -> this@PlaceListFragment.context.startWithItemId(data.id, ItemDetailActivity::class.java) }
            }

    /**
     * The map button is updated only after both items and location have arrived, so its visibility
     * reflects the loaded list.
     */
    override fun onItemsAndLocationLoaded(items: List<SimpleItem>, first: Location) {
        super.onItemsAndLocationLoaded(items, first)
        prepareMapButton(items)
        prepareMapClick()
    }

    protected open fun prepareMapClick() {
        activity?.findViewById<FloatingActionButton>(R.id.map_button)?.onClick {
            // A missing argument falls back to 0. Both 0 and -1 skip the category filter, so the
            // map then shows every place.
            val categoryId = arguments?.getCategoryId() ?: 0
            val sqlBuilder = ItemSqlBuilder().withSimple().filterByType { it.isPlace() }.apply {
                // Only narrow the map to a category when one is set
                if (categoryId != 0 && categoryId != -1) filterByMainCategoryId { it.equal(categoryId) }
            }
            // The map activity receives a task to load POIs from the raw SQL, plus a strategy for
            // updating POIs.
            val bundle = Bundle().putTask(GlobalMapTasks.LOAD_POIS_FROM_RAW_SQL).putRawSql(sqlBuilder.buildSql()).putMapUpdateStrategy(MapUpdateStrategy.POIS)
            context.startWithDefaultAnimation(Intent(context, GlobalMapActivity::class.java).putExtras(bundle))
        }
    }

    protected open fun prepareMapButton(items: List<SimpleItem>) {
        // The button is hidden when no items were loaded. Either call is skipped if the activity
        // or the button is absent.
        if (items.isNotEmpty()) {
            activity?.findViewById<FloatingActionButton>(R.id.map_button)?.show()
        } else {
            activity?.findViewById<FloatingActionButton>(R.id.map_button)?.hide()
        }
    }

}
