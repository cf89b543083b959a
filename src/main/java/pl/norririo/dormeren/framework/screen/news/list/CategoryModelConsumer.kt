/*
 * Turns a category list state into news tabs. A loaded model adds a fixed "all" tab, then one tab
 * per category in list order, and attaches a CategoryTabListener that maps tab positions back to
 * the same list. Any other state only resets the title.
 */
package pl.norririo.dormeren.framework.screen.news.list

import com.google.android.material.tabs.TabLayout
import io.reactivex.functions.Consumer
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_framework.news.NewsCategory
import pl.norririo.dormeren.framework.R

class CategoryModelConsumer(val activity: NewsListActivity) : Consumer<ListScreenModel<NewsCategory>> {

  override fun accept(model: ListScreenModel<NewsCategory>) {
    if (model is ListScreenModel.Loaded) {
      val data = model.data
      // The "all" tab must come first, so that position 0 means no category and position n maps to
      // data[n-1] in CategoryTabListener.
      activity.findViewById<TabLayout>(R.id.tab_layout).addTab(
        activity.findViewById<TabLayout>(R.id.tab_layout).newTab().setText(activity.getString(R.string.all))
      )

      data.forEach {
        activity.findViewById<TabLayout>(R.id.tab_layout).addTab(
          activity.findViewById<TabLayout>(R.id.tab_layout).newTab().setText(it.name)
        )
      }

      // The listener gets this same list, so tab order and list order must stay in step.
      activity.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(CategoryTabListener(this, data))
    } else {
      activity.titleProvider.pushToRelay(activity.getString(R.string.news))
    }
  }
}
