/*
 * Hosts the news list screen. On creation it starts loading categories through
 * NewsCategoryViewModel and observes its emitter on the main thread. Each state goes to
 * CategoryModelConsumer, which builds the tabs that drive the NewsListFragment held in
 * dataFragment. Errors reset the title and show a connection or generic message. The subscription
 * is released through onDestroyCompositeDisposable.
 */
package pl.norririo.dormeren.framework.screen.news.list

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.net.UnknownHostException
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.news.NewsCategoryViewModel
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class NewsListActivity : BaseDormerenActivity() {

  /**
   * Deferred until first read, since resources are only reachable once the activity has a context.
   */
  override val statusBarColor: Int by lazy { loadColor(this, R.color.news_dark_color) }
  override val toolbarColor: Int by lazy { loadColor(this, R.color.news_color) }

  override val layoutId = R.layout.activity_news_list

  val viewModel: NewsCategoryViewModel by lazy { ViewModelProviders.of(this).get(NewsCategoryViewModel::class.java) }
  override val titleProvider: RxRelay<String> = TitleProvider.withSimple(R.string.news)
  /**
   * CategoryTabListener casts this to NewsListFragment, so a fragment of another type would make
   * tab selection throw ClassCastException.
   */
  override var dataFragment: AbstractPostFragment = NewsListFragment()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel.loadNewsCategories()
    viewModel.newCategoryEmitter
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(CategoryModelConsumer(this),
        {
          titleProvider.pushToRelay(getString(R.string.news))

          // An UnknownHostException means the host name could not be resolved, so it gets the
          // no-connection message instead of the generic one.
          val message = if (it is UnknownHostException) {
            getString(R.string.no_internet_connection)
          } else {
            getString(R.string.error_occurred)
          }
          viewStateStrategy?.showError(message)
        })
      .addTo(onDestroyCompositeDisposable)
  }
}
