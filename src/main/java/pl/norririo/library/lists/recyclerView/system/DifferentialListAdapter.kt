/*
 * A ListAdapter whose row types and holders come from the manager. Each new holder gets one click
 * listener, which looks up the item by the holder's adapter position at click time, so a row that
 * has moved still reports its current item. Full binds go to bindViewHolder and payload binds go
 * to bindWithPayload.
 */
package pl.norririo.library.lists.recyclerView.system

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/**
 * A list adapter that diffs each submitted list against the shown one (by [itemCallback]; by
 * equality unless given) and lets the [manager] build the rows.
 */
class DifferentialListAdapter<T : Any>(
    private val manager: ViewHolderManager<T>,
    itemCallback: DiffUtil.ItemCallback<T> = EqualityItemCallback()
) : ListAdapter<T, BaseViewHolder<T>>(itemCallback) {

    /**
     * Read on every click, so changing it also affects holders that already exist. When it is
     * null, clicks are ignored.
     */
    internal var onRowClicked: ((T) -> Unit)? = null

    val items: List<T> get() = currentList

    override fun getItemViewType(position: Int): Int = manager.getType(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder = manager.createViewHolder(viewType, parent, LayoutInflater.from(parent.context))
        holder.itemView.setOnClickListener {
            // NO_POSITION while the row is being removed or the data has changed since the last
            // layout; such a click is dropped.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onRowClicked?.invoke(getItem(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bindViewHolder(position, getItem(position))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so the holder is bound as a whole.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindWithPayload(position, getItem(position), payloads)
        }
    }

    private class EqualityItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Items count as the same only when they are equal, so any field change shows as a removal
         * plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
