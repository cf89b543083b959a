/*
 * Reloads the news list when the user picks a tab, turning the tab position into a category id.
 * Reselecting or unselecting a tab does nothing.
 */
package pl.norririo.dormeren.framework.screen.news.list

import com.google.android.material.tabs.TabLayout
import pl.norririo.framework.dormeren_framework.news.NewsCategory

class CategoryTabListener(private val consumer: CategoryModelConsumer, private val categories: List<NewsCategory>) :
  TabLayout.OnTabSelectedListener {

  override fun onTabReselected(tab: TabLayout.Tab?) {

  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {

  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    // The first tab shows all news; the category tabs follow it
    if (tab.position == 0) {
      (consumer.activity.dataFragment as NewsListFragment).loadNews(-1)
    } else {
      // Offset by one for the "all" tab: position 2 selects categories[1].
      val category = categories[tab.position - 1]
      (consumer.activity.dataFragment as NewsListFragment).loadNews(category.id)
    }
  }
}
