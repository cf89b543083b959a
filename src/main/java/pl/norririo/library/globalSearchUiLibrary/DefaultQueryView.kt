/*
 * An EditText that serves as the query field. It passes text edits, the search key and focus
 * changes to the listener fields, and shows or hides the keyboard on command.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.viewUtilsLibrary.evanesceView
import pl.norririo.library.viewUtilsLibrary.hideKeyboard
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * The plain query field of [DefaultGlobalSearchView].
 */
class DefaultQueryView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs), QueryView {

    override var queryChangedListener: ((String) -> Unit)? = null
    override var searchActionListener: (() -> Unit)? = null
    override var focusChangedListener: ((Boolean) -> Unit)? = null
    override var clearActionListener: (() -> Unit)? = null
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    /**
     * Setting null empties the field; reading gives the current text.
     */
    override var currentQuery: String?
        get() = text?.toString()
        set(value) = setText(value)

    init {
        onTextChanged { queryChangedListener?.invoke(it) }
        // Returns true, consuming the action, only for the search key; any other editor action is
        // left to default handling.
        setOnEditorActionListener { _, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchActionListener?.invoke() }
        }
        setOnFocusChangeListener { _, hasFocus -> focusChangedListener?.invoke(hasFocus) }
    }

    override fun hideKeyboard() = context.hideKeyboard(this)

    /**
     * Returns whether the field had focus; only then is the keyboard hidden and the focus dropped,
     * so closing a field that is not focused changes nothing.
     */
    override fun hideKeyboardRemoveFocus(): Boolean = hasFocus().also {
        if (it) {
            hideKeyboard()
            clearFocus()
        }
    }

    /**
     * The policy sets the IME action and single-line mode, which makes the keyboard show a search
     * key that the editor listener above handles.
     */
    override fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy) = confirmQueryPolicy.prepareImeOptions(this)

    override fun showKeyboardRequestFocus() {
        // The keyboard is asked for only when the field actually got focus; SHOW_IMPLICIT marks
        // the request as not forced by the user.
        if (requestFocus()) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Casts to View so the viewUtilsLibrary extension is called instead of this member recursing;
     * the same holds for hideView and evanesceView below.
     */
    override fun showView() = (this as android.view.View).showView()

    override fun hideView() = (this as android.view.View).hideView()

    override fun evanesceView() = (this as android.view.View).evanesceView()
}
