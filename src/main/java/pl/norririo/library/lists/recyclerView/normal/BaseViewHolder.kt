package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int, entity: T)

    /**
     * Called with the change payloads of a partial update; binds the whole row unless overridden.
     */
    open fun bindWithPayload(position: Int, entity: T, payloads: List<Any>) = bind(position, entity)

    /**
     * What the adapter calls for a full bind; a holder that sets listeners per entity overrides it.
     */
    open fun bindViewHolder(position: Int, entity: T) = bind(position, entity)
}
