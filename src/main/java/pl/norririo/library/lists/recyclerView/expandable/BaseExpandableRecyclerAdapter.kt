/*
 * Adapts a fixed list of parents to the library's ExpandableRecyclerAdapter. View types and
 * holders come from the manager, and binding goes to the holders' bind methods. The adapter learns
 * which ints are parent types only by recording each value getParentViewType returns, and it uses
 * that set to tell parent rows from child rows.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * An expandable list whose rows the [manager] builds.
 */
class BaseExpandableRecyclerAdapter<P : Parent<C>, C>(
    private val list: List<P>,
    private val manager: ExpandableViewHolderManager<P, C>
) : ExpandableRecyclerAdapter<P, C, BaseParentViewHolder<P, C>, BaseChildViewHolder<P, C>>(list) {

    /**
     * Filled as parent types are asked for. If a child type equals any parent type seen so far,
     * isParentViewType reports it as a parent, so the two sets of types must not overlap.
     */
    private val parentTypes = mutableSetOf<Int>()

    override fun getParentViewType(parentPosition: Int): Int =
        manager.getParentType(parentPosition, list[parentPosition]).also { parentTypes.add(it) }

    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int =
        manager.getChildType(parentPosition, childPosition, list[parentPosition].getChildList()[childPosition])

    override fun isParentViewType(viewType: Int): Boolean = viewType in parentTypes

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): BaseParentViewHolder<P, C> =
        manager.createParentViewHolder(viewType, parentViewGroup)

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): BaseChildViewHolder<P, C> =
        manager.createChildViewHolder(viewType, childViewGroup)

    override fun onBindParentViewHolder(parentViewHolder: BaseParentViewHolder<P, C>, parentPosition: Int, parent: P) {
        parentViewHolder.bind(parentPosition, parent)
    }

    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<P, C>,
        parentPosition: Int,
        childPosition: Int,
        child: C
    ) {
        // The library passes only the child, so the parent is looked up in list by parentPosition.
        childViewHolder.bind(parentPosition, childPosition, list[parentPosition], child)
    }
}
