/*
 * Provides a base list screen for bus directions that subclasses finish by supplying a view model.
 * The inherited list machinery hands an SQL builder to loadEntities, which forwards it to the view
 * model. The list it shows comes from that view model's list emitter, so results arrive as screen
 * models rather than as a return value. Swiping rows has no effect.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable

import pl.norririo.framework.core_dormeren_framework.list.AbstractBasicListFragment
import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.core_dormeren_framework.view.SwipeToDelete
import pl.norririo.framework.dormeren_public_transport_database.sqlBuilder.BusDirectionSqlBuilder
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection

abstract class AbstractBusDirectionListFragment : AbstractBasicListFragment<BusDirection, BusDirectionSqlBuilder>() {

    override val layoutId = R.layout.base_fragment_list

    /**
     * The default query selects all columns and keeps only main directions.
     */
    override val defaultSqlBuilder: BusDirectionSqlBuilder =
            BusDirectionSqlBuilder().withAll().filterByMainDirection()

    abstract val viewModel: AbstractBusDirectionViewModel

    override fun loadEntities(sqlBuilder: BusDirectionSqlBuilder) {
        viewModel.loadBusDirections(sqlBuilder)
    }

    /**
     * The lazy delegate delays reading the subclass's viewModel until first use, since an
     * overriding property is not yet set while this base class is constructed.
     */
    override val listEmitter: Observable<out ListScreenModel<BusDirection>> by lazy {
        viewModel.busDirectionListModelEmitter
    }

    /**
     * The callback is built lazily because the fragment's context is null until it is attached.
     */
    override val swipeHandler: ItemTouchHelper.SimpleCallback by lazy {
        object : SwipeToDelete(context) {
            /**
             * Overriding onSwiped with an empty body keeps the swipe gesture but leaves the data
             * untouched.
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping a bus direction has no effect
            }
        }
    }

}
