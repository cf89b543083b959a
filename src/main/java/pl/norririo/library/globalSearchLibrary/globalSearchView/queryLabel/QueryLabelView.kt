package pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Shows the chosen result or the confirmed query while the query field is closed.
 */
interface QueryLabelView {
    var actionButtonPolicy: ShowActionButtonPolicy
    var onFieldClickedListener: (() -> Unit)?
    var removeLabelListener: (() -> Unit)?

    fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?)
    fun hideView()
    fun showView()
}
