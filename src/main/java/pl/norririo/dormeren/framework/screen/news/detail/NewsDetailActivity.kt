/*
 * Activity for one news article. It hides the toolbar and takes its bar colours from the news
 * colour resources. Its title comes from NewsDetailViewModel, while NewsDetailFragment supplies
 * the content.
 */
package pl.norririo.dormeren.framework.screen.news.detail

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class NewsDetailActivity : BaseDormerenActivity() {
    /**
     * Takes the base inflater and turns its toolbar off before the inflater is first used.
     */
    override val inflater: CoreInflater by lazy { super.inflater.also { it.hasToolbar = false } }
    override val statusBarColor: Int by lazy { loadColor(this, R.color.news_dark_color) }
    override val toolbarColor: Int by lazy { loadColor(this, R.color.news_color) }
    override val titleProvider: RxRelay<String> by lazy { viewModel.titleProvider }
    override var dataFragment: AbstractPostFragment = NewsDetailFragment()
    val viewModel: NewsDetailViewModel by lazy { ViewModelProviders.of(this)[NewsDetailViewModel::class.java] }
}
