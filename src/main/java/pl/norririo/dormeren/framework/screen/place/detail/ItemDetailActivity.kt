/*
 * Sets up the item detail screen by overriding base-activity properties. It hides the toolbar,
 * uses place colours, takes the title stream from the view model and shows ItemDetailFragment as
 * the content. The lazy values are only computed when the base class first reads them.
 */
package pl.norririo.dormeren.framework.screen.place.detail

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemDetailViewModel
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class ItemDetailActivity : BaseDormerenActivity() {

    override val inflater: CoreInflater by lazy {
        // The setting is applied once, to the inflater the parent class provides, when the
        // property is first read.
        super.inflater.also { inflater -> inflater.setHasToolbar(false) }
    }

    override val toolbarColor: Int by lazy { loadColor(this, R.color.places_color) }

    override val statusBarColor: Int by lazy { loadColor(this, R.color.places_dark_color) }

    private val viewModel: ItemDetailViewModel by lazy {
        // The view model is scoped to this activity, so it survives configuration changes.
        ViewModelProviders.of(this).get(ItemDetailViewModel::class.java)
    }

    override val titleProvider: RxRelay<String> by lazy {
        // Reading the title also creates the view model on first access.
        viewModel.titleProvider
    }

    override var dataFragment: AbstractPostFragment = ItemDetailFragment()

}
