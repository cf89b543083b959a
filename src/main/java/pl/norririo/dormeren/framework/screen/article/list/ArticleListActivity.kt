/*
 * Lists the articles of one main category under the about-the-region title, and opens the
 * about-application screen from a row in the layout. The fragment's load request goes through its
 * onViewCreatedTransmitter. It is queued while methodExecuted is false and runs at once otherwise,
 * so the filter is applied after the fragment's view creation step in either case.
 */
package pl.norririo.dormeren.framework.screen.article.list

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_dormeren_framework.state.TitleProvider
import pl.norririo.framework.dormeren_framework.extensions.putSlug
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.general.AboutAppActivity
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemListViewModel
import pl.norririo.dormeren.framework_core.BaseDormerenListActivity

class ArticleListActivity : BaseDormerenListActivity() {

    /**
     * Main category id that the filter in onCreate matches; items with any other main category are
     * left out.
     */
    val ABOUT_REGION_CATEGORY_ID = 48

    override val statusBarColor by lazy { loadColor(R.color.public_transport_dark_color) }
    override val toolbarColor by lazy { loadColor(R.color.public_transport_color) }
    override val layoutId = R.layout.activity_about_app
    override var dataFragment: AbstractPostFragment = ArticleListFragment()
    override val viewModel by lazy { ViewModelProviders.of(this).get(ItemListViewModel::class.java) }
    override val titleProvider = TitleProvider.withSimple(R.string.about_the_region)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onViewCreatedTransmitter = dataFragment.onViewCreatedTransmitter
        // Declared with ArticleListFragment as its receiver so it can call loadItems directly; the
        // filter keeps items whose main category equals ABOUT_REGION_CATEGORY_ID, which is 48.
        val function: ArticleListFragment.() -> Unit = {
            loadItems {
                it.filterByMainCategoryId { FilterOption.EQ(it, ABOUT_REGION_CATEGORY_ID) }
            }
        }
        val fragment = onViewCreatedTransmitter.fragment
        // If the transmitter holds any other fragment type, no items are loaded here.
        if (fragment is ArticleListFragment) {
            // Run once the fragment's view exists, or right away if it already does
            if (!onViewCreatedTransmitter.methodExecuted) {
                // The queue holds functions of Fragment, which is why the cast is unchecked; this
                // branch runs only after the fragment has been checked to be an
                // ArticleListFragment.
                @Suppress("UNCHECKED_CAST")
                onViewCreatedTransmitter.fragmentRunnables.add(function as (Fragment) -> Unit)
            } else {
                function(fragment)
            }
        }
        // The about row opens AboutAppActivity with the application title and the slug app-info in
        // its bundle.
        findViewById<LinearLayout>(R.id.about_app).onClick {
            val bundle = Bundle().putTitle(getString(R.string.about_application))
                    .putSlug("app-info")
            startWithBundle(bundle, AboutAppActivity::class.java)
        }
    }
}
