package pl.norririo.library.lists.recyclerView.expandable

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Tells an expandable adapter the view types of its parent and child rows and builds their holders.
 * Parent and child rows must not share a view type.
 */
abstract class ExpandableViewHolderManager<P : Parent<C>, C>(
    protected val layoutInflater: LayoutInflater
) {
    abstract fun createParentViewHolder(viewType: Int, parent: ViewGroup?): BaseParentViewHolder<P, C>

    abstract fun createChildViewHolder(viewType: Int, parent: ViewGroup?): BaseChildViewHolder<P, C>

    abstract fun getChildType(parentPosition: Int, childPosition: Int, child: C): Int

    abstract fun getParentType(parentPosition: Int, parent: Parent<C>): Int
}
