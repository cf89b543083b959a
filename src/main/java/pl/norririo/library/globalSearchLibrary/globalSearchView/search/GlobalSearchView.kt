package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * A search field with its result list. While the field is closed, a label shows the chosen result
 * or the confirmed query; tapping the label opens the field again.
 *
 * A subclass names its layout and views and calls [onViewInitialized] once it is constructed. The
 * owner runs the search itself: it is told each query through [onQueryChanged] and hands the
 * results back with [showResults]; a chosen result goes to [onResultSelected].
 */
abstract class GlobalSearchView<T : SearchResult>(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    abstract val queryLabelView: QueryLabelView
    abstract val queryView: QueryView
    abstract val resultList: SearchResultList

    @get:LayoutRes
    abstract val layoutId: Int

    /** Height of the visible card (label or field). */
    abstract val labelHeight: Int

    /** Top of the visible card in the parent's coordinates. */
    abstract val labelGlobalY: Int

    abstract fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>)

    /** Tells the user that an empty query cannot be searched for. */
    abstract fun showEmptyQueryMessage()

    var onQueryChanged: ((String) -> Unit)? = null
    var onResultSelected: ((T) -> Unit)? = null

    private var selectedResult: T? = null
    private var confirmedQuery: String? = null

    protected fun onViewInitialized() {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        prepareList(resultList)
        @Suppress("UNCHECKED_CAST")
        resultList.onRowClickedListener { row -> selectResult(row.result as T) }

        queryView.setConfirmPolicy(ConfirmQueryPolicy.SEARCH_ACTION)
        queryView.queryChangedListener = { query ->
            selectedResult = null
            onQueryChanged?.invoke(query)
        }
        queryView.searchActionListener = { confirmQuery(queryView.currentQuery.orEmpty()) }
        queryView.clearActionListener = { showResults(emptyList()) }

        queryLabelView.onFieldClickedListener = { openField() }
        queryLabelView.removeLabelListener = {
            selectedResult = null
            confirmedQuery = null
            queryView.currentQuery = null
            showResults(emptyList())
            queryLabelView.renderResultOrQuery(null, null)
        }
        closeField()
    }

    /** Opens the field with the keyboard. */
    fun openField() {
        queryLabelView.hideView()
        queryView.showView()
        queryView.showKeyboardRequestFocus()
    }

    /** Closes the field; the label shows what was chosen or confirmed. */
    fun closeField() {
        queryView.hideKeyboardRemoveFocus()
        queryView.hideView()
        queryLabelView.renderResultOrQuery(selectedResult, confirmedQuery)
        queryLabelView.showView()
    }

    fun showResults(results: List<T>) {
        resultList.submitList(results.map { SearchResultRow(it) }.toMutableList())
        resultList.isVisible = results.isNotEmpty()
    }

    private fun confirmQuery(query: String) {
        if (query.isBlank()) {
            showEmptyQueryMessage()
            return
        }
        confirmedQuery = query
        queryView.hideKeyboard()
        onQueryChanged?.invoke(query)
    }

    private fun selectResult(result: T) {
        selectedResult = result
        showResults(emptyList())
        closeField()
        onResultSelected?.invoke(result)
    }
}
