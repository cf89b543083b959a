/*
 * Stand-in for bignerdranch expandablerecyclerview 3 (com.bignerdranch.android:expandablerecyclerview):
 * the only served build (3.0.0-RC1) is built on the pre-AndroidX support RecyclerView, which this
 * AndroidX app cannot take. Same API on androidx RecyclerView; only the members the app uses.
 */
package com.bignerdranch.expandablerecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Shows each parent row followed, while it is expanded, by its child rows.
 */
abstract class ExpandableRecyclerAdapter<P : Parent<C>, C, PVH : ParentViewHolder<P, C>, CVH : ChildViewHolder<C>>(
    parentList: List<P>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Row<P>(val parent: P, val parentPosition: Int, val childPosition: Int) {
        val isParent get() = childPosition < 0
    }

    private val parents = parentList.toList()
    /**
     * Expansion state lives only in this list. This stub has no onSaveInstanceState or
     * onRestoreInstanceState, unlike the library adapter, which saves and restores through a
     * Bundle which parents are expanded.
     */
    private val expanded = parents.map { it.isInitiallyExpanded() }.toMutableList()
    private var rows = buildRows()

    abstract fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): PVH

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH, parentPosition: Int, parent: P)

    abstract fun onBindChildViewHolder(childViewHolder: CVH, parentPosition: Int, childPosition: Int, child: C)

    open fun getParentViewType(parentPosition: Int): Int = TYPE_PARENT

    open fun getChildViewType(parentPosition: Int, childPosition: Int): Int = TYPE_CHILD

    open fun isParentViewType(viewType: Int): Boolean = viewType == TYPE_PARENT

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        return if (row.isParent) getParentViewType(row.parentPosition)
        else getChildViewType(row.parentPosition, row.childPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (isParentViewType(viewType)) {
            onCreateParentViewHolder(parent, viewType).also { holder ->
                holder.expansionListener = { toggle(it) }
            }
        } else {
            onCreateChildViewHolder(parent, viewType)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row.isParent) {
            val parentHolder = holder as PVH
            parentHolder.setExpanded(expanded[row.parentPosition])
            onBindParentViewHolder(parentHolder, row.parentPosition, row.parent)
        } else {
            val child = row.parent.getChildList()[row.childPosition]
            onBindChildViewHolder(holder as CVH, row.parentPosition, row.childPosition, child)
        }
    }

    private fun toggle(holder: ParentViewHolder<P, C>) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val parentPosition = rows[position].parentPosition
        val wasExpanded = expanded[parentPosition]
        val childCount = parents[parentPosition].getChildList().size
        expanded[parentPosition] = !wasExpanded
        holder.setExpanded(!wasExpanded)
        rows = buildRows()
        if (wasExpanded) notifyItemRangeRemoved(position + 1, childCount)
        else notifyItemRangeInserted(position + 1, childCount)
        holder.onExpansionToggled(wasExpanded)
    }

    private fun buildRows(): List<Row<P>> = parents.flatMapIndexed { parentPosition, parent ->
        listOf(Row(parent, parentPosition, -1)) +
            if (expanded[parentPosition]) parent.getChildList().indices.map { Row(parent, parentPosition, it) }
            else emptyList()
    }

    companion object {
        const val TYPE_PARENT = 0
        const val TYPE_CHILD = 1
    }
}
