/*
 * Adapts the item detail fragment to articles with its own layout, no location observation, and
 * planner and connected-trip hooks that do nothing.
 */
package pl.norririo.dormeren.framework.screen.article.detail

import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.place.detail.ItemDetailFragment

class ArticleDetailFragment : ItemDetailFragment() {
    override val observeLocation = false
    override fun addToPlanner(itemId: Int) {}
    override fun prepareConnectedTrips(item: Item) {}
    override val layoutId = R.layout.fragment_article_detail
}
