/*
 * Stand-in for bignerdranch expandablerecyclerview 3 (com.bignerdranch.android:expandablerecyclerview):
 * the only served build (3.0.0-RC1) is built on the pre-AndroidX support RecyclerView, which this
 * AndroidX app cannot take. Same API on androidx RecyclerView; only the members the app uses.
 */
package com.bignerdranch.expandablerecyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * The holder of a parent row; a click on the row expands or collapses it.
 */
open class ParentViewHolder<P : Parent<C>, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var expansionListener: ((ParentViewHolder<P, C>) -> Unit)? = null
    private var expanded = false

    init {
        itemView.setOnClickListener { expansionListener?.invoke(this) }
    }

    fun isExpanded(): Boolean = expanded

    internal fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Called when the row is expanded or collapsed by a click, with the state before the change
     * (true: it was expanded and now collapses).
     */
    open fun onExpansionToggled(expanded: Boolean) = Unit
}
