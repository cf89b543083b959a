/*
 * Shows a list of article items by reusing the place-list screen. It narrows the item query to the
 * article type and builds each row from the place row layout, with its own text color for the
 * distance field. Tapping a row opens the article detail screen. The inherited map hooks are
 * overridden with empty bodies, and location observing is set to false for this list.
 */
package pl.norririo.dormeren.framework.screen.article.list

import android.view.ViewGroup
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_database.types.ItemType
import pl.norririo.framework.dormeren_framework.binder.BaseItemBinder
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.ItemAutoNotifyAdapter
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.viewHolder.BasePlaceViewHolder
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.extensions.startWithItemId
import pl.norririo.library.lists.recyclerView.normal.MultiViewRecyclerAdapter
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.article.detail.ArticleDetailActivity
import pl.norririo.dormeren.framework.screen.place.placeList.PlaceListFragment

class ArticleListFragment : PlaceListFragment() {

    /**
     * Takes the simple item fields and keeps only rows whose type equals ARTICLE.
     */
    override var itemSqlBuilder: ItemSqlBuilder =
        ItemSqlBuilder().withSimple().filterByType {
            FilterOption.EQ(it, ItemType.ARTICLE)
        }

    override fun createListAdapter(): MultiViewRecyclerAdapter<SimpleItem> {
        // Inflates each row from row_place with attachToRoot false, because the recycler view
        // attaches row views itself.
        val adapter = ItemAutoNotifyAdapter<SimpleItem>(BaseViewHolderManager {
            val view = layoutInflater.inflate(R.layout.row_place, it, false)
            return@BaseViewHolderManager object : BasePlaceViewHolder(view) {
                override val itemBinder: BaseItemBinder<SimpleItem> =
                    object : BaseItemBinder<SimpleItem>(
                        itemView as ViewGroup,
                        hidePagerWhenNoPhoto,
                        nameId,
                        imageId,
                        addressId,
                        categoryIconId,
                        distanceFromUserSwitcherId,
                        distanceFromUserTextId
                    ) {
                        // This is the only change from the default binder: the distance text uses
                        // the public transport color.
                        override var defaultDistanceFromUserTextColor: Int =
                            context.loadColor(R.color.public_transport_color)
                    }
            }
        })
        // Passes the tapped item's id to the article detail activity.
        adapter.setOnViewClicked { _, _, simpleItem ->
            context.startWithItemId(simpleItem.id, ArticleDetailActivity::class.java)
        }
        return adapter
    }

    /**
     * Left empty, so no map click handling is set up for articles.
     */
    override fun prepareMapClick() {

    }

    /**
     * Left empty, so the loaded items never set up a map button here.
     */
    override fun prepareMapButton(items: List<SimpleItem>) {

    }

    override val observeLocation: Boolean = false
}
