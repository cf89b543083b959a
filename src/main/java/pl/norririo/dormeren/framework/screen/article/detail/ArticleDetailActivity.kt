/*
 * Hosts an article detail screen: ArticleDetailFragment supplies the content, the public transport
 * colours style the bars, and the title comes from an ItemDetailViewModel scoped to this activity.
 */
package pl.norririo.dormeren.framework.screen.article.detail

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemDetailViewModel
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class ArticleDetailActivity : BaseDormerenActivity() {
    override val statusBarColor by lazy { loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor by lazy { loadColor(R.color.public_transport_color) }

    private val viewModel by lazy { ViewModelProviders.of(this).get(ItemDetailViewModel::class.java) }
    /**
     * Reading the title provider also creates the view model, so both are built on first access.
     */
    override val titleProvider by lazy { viewModel.titleProvider }

    override var dataFragment: AbstractPostFragment = ArticleDetailFragment()

    /**
     * Reuses the inherited inflater with its toolbar turned off; because of lazy, the flag is set
     * when inflater is first read.
     */
    override val inflater: CoreInflater by lazy {
        super.inflater.apply { hasToolbar = false }
    }
}
