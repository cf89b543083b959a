/*
 * Hosts the planner screen: the base activity shows dataFragment, here a PlannerFragment, under a
 * toolbar coloured and titled from planner resources.
 */
package pl.norririo.dormeren.framework.screen.planner

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core.base.postableFragment.AbstractPostFragment
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.R
import pl.norririo.dormeren.framework.screen.place.viewModel.ItemListViewModel
import pl.norririo.dormeren.framework_core.BaseDormerenActivity

class PlannerActivity : BaseDormerenActivity() {

    override val statusBarColor by lazy { loadColor(R.color.planner_dark_color) }

    override val toolbarColor by lazy { loadColor(R.color.planner_color) }

    /**
     * Obtained from ViewModelProviders with this activity as owner, so the same ItemListViewModel
     * is returned across configuration changes; it is built only on first access.
     */
    val viewModel: ItemListViewModel by lazy {
        ViewModelProviders
            .of(this)
            .get(ItemListViewModel::class.java)
    }

    override var dataFragment: AbstractPostFragment = PlannerFragment()

    override val titleProvider: RxRelay<String> by lazy { RxRelay(getString(R.string.planner)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the toolbar shadow; the ?. calls skip this when toolbarView or the toolbar view
        // is absent.
        inflater.toolbarView?.findViewById<Toolbar>(R.id.toolbar)?.elevation = dip(0f)
    }

}
