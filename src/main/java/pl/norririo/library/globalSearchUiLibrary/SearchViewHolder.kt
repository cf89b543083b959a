/*
 * Fills one recycled row view of the search list from a SearchResultRow, with its views looked up
 * once per holder.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.load

/**
 * Binds a result row: its icon, text and, when it has one, its description.
 */
class SearchViewHolder(view: View) : BaseViewHolder<SearchResultRow>(view) {

    private val icon: ImageView = view.findViewById(R.id.search_result_icon)
    private val text: TextView = view.findViewById(R.id.search_result_text)
    private val description: TextView = view.findViewById(R.id.search_result_description)

    override fun bind(position: Int, entity: SearchResultRow) {
        val result = entity.result
        val context = itemView.context
        text.text = result.text.getText(context)
        description.text = result.description?.getText(context)
        // Recycled holders keep their last state, so text and visibility are set on every bind; a
        // row without a description never shows the one it had before.
        description.isVisible = result.description != null
        icon.isVisible = result.icon != null
        // Loading is skipped when there is no icon, and the icon view is hidden.
        result.icon?.load(itemView)?.loadInto(icon)
    }
}
