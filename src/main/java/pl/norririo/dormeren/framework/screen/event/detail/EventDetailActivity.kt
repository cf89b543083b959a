/*
 * Sets up an event detail screen on the shared base activity, with event colors, a title stream
 * from an activity-scoped view model, an EventDetailFragment as content and no toolbar.
 */
package pl.norririo.dormeren.framework.screen.event.detail

import androidx.lifecycle.ViewModelProviders
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemDetailViewModel
import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class EventDetailActivity: BaseDormerenActivity() {

    override val statusBarColor: Int by lazy{
        loadColor(R.color.events_dark_color)
    }

    override val toolbarColor: Int by lazy{
        loadColor(R.color.events_color)
    }

    /**
     * Scoped to this activity, so repeated lookups while it lives return the same instance.
     */
    private val viewModel: AbstractItemDetailViewModel<Item> by lazy{
        ViewModelProviders.of(this).get(EventDetailViewModel::class.java)
    }

    /**
     * Reading this first also creates the view model.
     */
    override val titleProvider: RxRelay<String> by lazy{
        viewModel.titleProvider
    }

    override var dataFragment: AbstractPostFragment =  EventDetailFragment()

    /**
     * apply returns the base inflater itself, with only hasToolbar switched off.
     */
    override val inflater: CoreInflater by lazy {
        super.inflater.apply {
            this.hasToolbar = false
        }
    }
}
