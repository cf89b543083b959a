/*
 * A DiffUtil.ItemCallback base for non-null items; subclasses supply both comparisons.
 */
package pl.norririo.library.lists.recyclerView.system

import androidx.recyclerview.widget.DiffUtil

abstract class DefaultItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    abstract override fun areItemsTheSame(first: T, second: T): Boolean
}
