/*
 * Shows news in a list, reusing PlaceListFragment's list handling. loadNews asks the
 * activity-scoped NewsViewModel for one category. Each loaded SimpleNews becomes a SimpleItem,
 * with thumb, date and an image flag stored in customAttributes, and the items go to
 * putPreparedItems. Tapping a row opens NewsDetailActivity with values read back from those same
 * attributes. The first load uses the category from the arguments; later loads come from tab
 * selection.
 */
package pl.norririo.dormeren.framework.screen.news.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import io.reactivex.rxkotlin.addTo
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_dormeren_framework.list.BaseViewHolderManager
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.ItemAutoNotifyAdapter
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.extensions.getCategoryId
import pl.norririo.framework.dormeren_framework.extensions.putItemId
import pl.norririo.framework.dormeren_framework.extensions.putSlug
import pl.norririo.framework.dormeren_framework.news.SimpleNews
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.lists.recyclerView.ScreenModelTag
import pl.norririo.library.lists.recyclerView.normal.MultiViewRecyclerAdapter
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.news.detail.NewsDetailActivity
import pl.norririo.dormeren.framework.screen.place.placeList.PlaceListFragment

class NewsListFragment : PlaceListFragment() {

  /**
   * Scoped to the activity through activity!!, so it must only be read while the fragment is
   * attached, or it throws.
   */
  val newsViewModel: NewsViewModel by lazy { ViewModelProviders.of(activity!!).get(NewsViewModel::class.java) }
  override val adapter: MultiViewRecyclerAdapter<SimpleItem> by lazy {
    createListAdapter()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // -1 covers both missing arguments and a missing category id.
    loadNews(arguments?.getCategoryId() ?: -1)
  }

  /**
   * Only Loaded states change the list. Errors go to NewsLoadErrorHandler, which drops them, so
   * the previous items stay shown.
   */
  fun loadNews(categoryId: Int) {
    newsViewModel
      .loadNews(categoryId)
      .subscribe({ model: ListScreenModel<SimpleNews> ->
        if (model is ListScreenModel.Loaded) {
          // Set before the items are put, so the tag is already in place when putPreparedItems
          // runs.
          currentListTag = ScreenModelTag.SCROLL_TO_TOP

          putPreparedItems(
            model.data.map {
              // A null or non-numeric thumb_id becomes -1: "42" gives 42 and "abc" gives -1.
              SimpleItem(it.id, name = it.title, thumbId = it.thumb_id?.toIntOrNull() ?: -1).apply {
                // The flag is true whenever thumb_id is not exactly "", which includes null.
                customAttributes[MultimediaType.IMAGE.specificColumnName] = it.thumb_id != ""
                customAttributes["thumb"] = it.thumb
                customAttributes["date"] = it.date
              }
            }
          )
        }
      }, NewsLoadErrorHandler)
      .addTo(compositeDisposable)
  }

  override fun createListAdapter(): MultiViewRecyclerAdapter<SimpleItem> {
    return ItemAutoNotifyAdapter(BaseViewHolderManager {
      NewsViewHolder(layoutInflater.inflate(R.layout.row_news, it, false))
    }).apply {
      // Position and type are not used. Thumb and date fall back to "" when they are missing or
      // not a String.
      onViewClicked = { position, type, item ->
        val context = context
        context.startWithDefaultAnimation(Intent(context, NewsDetailActivity::class.java).apply {
          putExtras(Bundle().apply {
            putURL((item.customAttributes["thumb"] as? String) ?: "")
            putItemId(item.id)
            putTitle(item.name)
            // The detail screen receives the news date under the slug extra.
            putSlug((item.customAttributes["date"] as? String) ?: "")
          })
        })
      }
    }
  }
}
