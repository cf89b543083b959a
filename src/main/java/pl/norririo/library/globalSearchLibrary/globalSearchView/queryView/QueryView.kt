/*
 * The query input that GlobalSearchView drives: it reports edits, the search key and clearing
 * through the listener fields, and is shown, hidden and focused on command.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.queryView

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy

/**
 * The field the query is typed in.
 */
interface QueryView {
    var queryChangedListener: ((String) -> Unit)?
    var searchActionListener: (() -> Unit)?
    var focusChangedListener: ((Boolean) -> Unit)?
    var clearActionListener: (() -> Unit)?
    var actionButtonPolicy: ShowActionButtonPolicy
    /**
     * Setting null empties the field, as GlobalSearchView does when the label is removed.
     */
    var currentQuery: String?

    fun hideKeyboard()
    fun hideKeyboardRemoveFocus(): Boolean
    fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy)
    fun showKeyboardRequestFocus()
    fun showView()
    fun hideView()
    fun evanesceView()
}
