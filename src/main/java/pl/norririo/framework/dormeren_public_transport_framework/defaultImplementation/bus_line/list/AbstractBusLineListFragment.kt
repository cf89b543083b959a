/*
 * Shows bus lines in a four-column grid. The base fragment's loadEntities hands a SQL builder to
 * viewModel.loadBusLines, and the results arrive through the view model's busLineListModelEmitter.
 * The default query selects all lines, sorted by form of transport and then by nightly flag. When
 * the list has been filled, the adapter's items are sorted again in memory with BusLineComparator.
 * Swipes use the SwipeToDelete callback, but onSwiped ignores them.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable

import pl.norririo.framework.core_dormeren_framework.list.AbstractBasicListFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view.SwipeToDelete
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusLineSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.library.sqlbuilder.sorter.SortOption

abstract class AbstractBusLineListFragment :
        AbstractBasicListFragment<BusLine, BusLineSqlBuilder>() {

    override val layoutId: Int
        get() = R.layout.base_fragment_list

    abstract val viewModel: AbstractBusLineViewModel

    /**
     * Form of transport is sorted descending, then nightly ascending, so non-nightly lines (false)
     * come first within each form.
     */
    override val defaultSqlBuilder = BusLineSqlBuilder()
            .withAll()
            .sortByFormOfTransport { SortOption.DESC(it) }
            .sortByNightly { SortOption.ASC(it) }

    /**
     * The value is lazy because viewModel is abstract and a subclass sets it, so it is not yet
     * initialized while this base class is being constructed.
     */
    override val listEmitter: Observable<out ListScreenModel<BusLine>> by lazy {
        viewModel.busLineListModelEmitter
    }

    /**
     * The value is lazy so the callback is only built on first use, when the fragment's context is
     * available.
     */
    override val swipeHandler: ItemTouchHelper.SimpleCallback by lazy {
        object : SwipeToDelete(context) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping a bus line does nothing.
            }
        }
    }

    override fun getListLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    override fun loadEntities(sqlBuilder: BusLineSqlBuilder) {
        viewModel.loadBusLines(sqlBuilder)
    }

    override fun onListPopulateFinish() {
        super.onListPopulateFinish()
        // SQL sorting compares names as text, so this extra sort puts line "9" before line "10" by
        // comparing the first run of digits as numbers.
        adapter.objects = adapter.objects.sortedWith(BusLineComparator())
    }

}
