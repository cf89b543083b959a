/*
 * Search view for the home screen, built on GlobalSearchView over SearchResult. It links the base
 * class's query label, query field and result list to views in its own layout and starts the base
 * class from its init block. The label height and position it reports come from whichever of the
 * two cards is on screen. prepareList makes the results a divided linear list whose rows are
 * inflated from the main map component's row layout. A bad query shows a toast.
 */
package pl.dormeren.bialapodlaska.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.card.MaterialCardView

import pl.norririo.componentMainMap.R as componentMainMapR
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.R as globalSearchUiLibraryR
import pl.norririo.library.globalSearchUiLibrary.SearchViewHolder
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.toast
import pl.dormeren.bialapodlaska.R

/**
 * Custom subclass of [GlobalSearchView].
 */
class CustomHomeSearchView(context: Context, attrs: AttributeSet) :
    GlobalSearchView<SearchResult>(context, attrs) {

    /**
     * Looked up lazily by id on first use; the cast throws ClassCastException if the view at this
     * id does not implement QueryLabelView.
     */
    override val queryLabelView: QueryLabelView by lazy {
        findViewById<View>(R.id.home_search_query_label) as QueryLabelView
    }
    override val queryView: QueryView by lazy {
        findViewById<View>(R.id.home_search_query) as QueryView
    }
    override val resultList: SearchResultList by lazy {
        findViewById<SearchResultList>(R.id.home_search_result_list)
    }

    /**
     * Layout resource id supplied to GlobalSearchView through this override.
     */
    override val layoutId = R.layout.custom_home_search_view

    /**
     * Kotlin runs this block after the property initializers above, so layoutId is already set
     * when onViewInitialized is called.
     */
    init {
        onViewInitialized()
    }

    /**
     * Uses the label card's height while it is visible and falls back to the query card otherwise;
     * for example, with the label hidden and a 56 px query card the result is 56. Both ids must
     * point at MaterialCardView instances.
     */
    override val labelHeight: Int
        get() = findViewById<MaterialCardView>(R.id.home_search_query_label).takeIf { it.isVisible }?.height
            ?: findViewById<MaterialCardView>(R.id.home_search_query).height

    /**
     * Adds this view's y to the visible card's y inside it, then truncates to Int; for example,
     * 100f plus 24.5f gives 124. View.y is relative to the parent, so this is not a screen
     * coordinate.
     */
    override val labelGlobalY: Int
        get() = (y + (findViewById<MaterialCardView>(R.id.home_search_query_label).takeIf { it.isVisible }?.y
            ?: findViewById<MaterialCardView>(R.id.home_search_query).y)).toInt()

    /**
     * Rows are inflated with attachToRoot false, because the RecyclerView adds each row to the
     * parent itself.
     */
    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        val searchViewHolderManager = SimpleViewHolderManager<SearchResultRow>(
            viewInflater = { parent ->
                val view: View = layoutInflater.inflate(
                    componentMainMapR.layout.row_search_result,
                    parent,
                    false
                )
                SearchViewHolder(view)
            }
        )
        val layoutManager = LinearLayoutManager(context)
        // The divider follows the layout manager's orientation, which is vertical for
        // LinearLayoutManager(context).
        val decoration = DividerItemDecoration(context, layoutManager.orientation)
        resultList.initialize(
            searchViewHolderManager,
            layoutManager
        )
        // The divider is added after initialize has given the list its manager and layout manager.
        resultList.addItemDecoration(decoration)
    }

    override fun showEmptyQueryMessage() {
        // Shows the global search library's bad-query message as a toast.
        context.toast(context.getString(globalSearchUiLibraryR.string.global_search_bad_query))
    }
}
