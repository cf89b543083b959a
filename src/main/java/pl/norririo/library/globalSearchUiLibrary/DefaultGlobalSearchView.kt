/*
 * Fills GlobalSearchView with a plain text label, an edit-text field and a vertical result list
 * taken from one layout. It finds the card that is shown to report its height and position.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.toast

/**
 * A global search with a plain field, label and result list.
 */
class DefaultGlobalSearchView(context: Context, attrs: AttributeSet?) : GlobalSearchView<SearchResult>(context, attrs) {

    /**
     * Lazy, because these views exist only after onViewInitialized has inflated layoutId into this
     * view.
     */
    override val queryLabelView: QueryLabelView by lazy { findViewById<DefaultQueryLabelView>(R.id.global_search_query_label) }
    override val queryView: QueryView by lazy { findViewById<DefaultQueryView>(R.id.global_search_query) }
    override val resultList: SearchResultList by lazy { findViewById<SearchResultList>(R.id.global_search_result_list) }
    /**
     * Must stay above init: properties and init blocks run in order, so a layoutId declared after
     * init would still be 0 when the layout is inflated.
     */
    override val layoutId = R.layout.global_search_default_view

    init {
        onViewInitialized()
    }

    override val labelHeight: Int
        get() = visibleCard().height

    /**
     * Own y in the parent plus the card's y inside this view, e.g. 100 + 16 gives 116.
     */
    override val labelGlobalY: Int
        get() = (y + visibleCard().y).toInt()

    /**
     * The label when it is visible, otherwise the query field.
     */
    private fun visibleCard(): View =
        findViewById<View>(R.id.global_search_query_label).takeIf { it.visibility == View.VISIBLE }
            ?: findViewById(R.id.global_search_query)

    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        // Each row inflates row_search_result into a SearchViewHolder, and rows stack vertically.
        searchResultList.initialize(
            SimpleViewHolderManager { parent ->
                SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.row_search_result, parent, false))
            },
            LinearLayoutManager(context)
        )
    }

    override fun showEmptyQueryMessage() {
        context.toast(context.getString(R.string.global_search_bad_query))
    }
}
