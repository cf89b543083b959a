/*
 * A card-styled search field that inflates its own layout and passes events from its EditText
 * (text changes, the IME search action and focus changes) and clicks on its action button to
 * listener lambdas supplied through the QueryView contract. The action button is visible only
 * while the text is not blank and actionButtonPolicy allows removal. Clicking it empties the field
 * and then calls clearActionListener. currentQuery reads and writes the EditText directly, so the
 * query is not stored anywhere else, and the keyboard and focus helpers act on that same EditText.
 */
package pl.dormeren.bialapodlaska.ui.home.search

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.viewUtilsLibrary.evanesceView
import pl.norririo.library.viewUtilsLibrary.hideKeyboard
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.dormeren.bialapodlaska.R

class HomeSearchQueryView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs), QueryView {

    override var queryChangedListener: ((String) -> Unit)? = null
        set(value) {
            field = value
        }

    override var searchActionListener: (() -> Unit)? = null
        set(value) {
            field = value
        }

    override var focusChangedListener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
        }

    override var clearActionListener: (() -> Unit)? = null
        set(value) {
            field = value
        }

    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
        set(value) {
            field = value
            // Turning removal off hides the button at once, but turning it back on does not show
            // it here; it becomes visible again on the next text change, once the text is not
            // blank.
            if (!field.canShowRemove) {
                findViewById<View>(R.id.query_action_view).hideView()
            }
        }

    init {
        // Attaching to this card must happen before the setup calls, because they find
        // query_edit_text_view and query_action_view among the inflated children.
        layoutInflater.inflate(R.layout.home_search_query_view, this, true)

        setupEditText()
        setupActionButton()
    }

    private fun setupActionButton() {
        findViewById<View>(R.id.query_action_view).onClick {
            // The text is emptied before clearActionListener runs, so the listener sees an empty
            // query. No caret move follows, because the new value is null.
            currentQuery = null
            clearActionListener?.invoke()
        }
    }

    @ColorInt
    private fun Context.loadColorAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

    private fun setupEditText() {
        findViewById<EditText>(R.id.query_edit_text_view).setOnEditorActionListener { _, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchActionListener?.invoke() }
        }

        findViewById<EditText>(R.id.query_edit_text_view).onTextChanged {
            findViewById<View>(R.id.query_action_view).setVisibilityBoolean(
                it.isNotBlank() and actionButtonPolicy.canShowRemove
            )
            queryChangedListener?.invoke(it)
        }

        findViewById<EditText>(R.id.query_edit_text_view).setOnFocusChangeListener { _, hasFocus ->
            focusChangedListener?.invoke(hasFocus)
        }
    }

    override var currentQuery: String?
        get() = findViewById<EditText>(R.id.query_edit_text_view).text.toString()
        set(newQ) {
            // The getter never returns null, so this skips only the case of an already empty field
            // being set to null. For example, text "abc" with null clears the field, while text ""
            // with null does nothing.
            if ((!currentQuery.isNullOrEmpty()) || (newQ != null)) {
                // Setting equal text is skipped, which avoids an extra text-change callback for a
                // value that did not change.
                if (findViewById<EditText>(R.id.query_edit_text_view).text.toString() != newQ) {
                    findViewById<EditText>(R.id.query_edit_text_view).setText(newQ)
                }
                // The caret moves to the end of the new text, for example to position 3 for "abc".
                newQ?.let { findViewById<EditText>(R.id.query_edit_text_view).setSelection(it.length) }
            }
        }

    override fun hideKeyboard() {
        context.hideKeyboard(findViewById<View>(R.id.query_edit_text_view))
    }

    override fun hideKeyboardRemoveFocus(): Boolean {
        // The return value reports whether the field had focus. The keyboard is hidden and focus
        // cleared only in that case.
        return findViewById<EditText>(R.id.query_edit_text_view).hasFocus().also {
            if (it) {
                context.hideKeyboard(findViewById(R.id.query_edit_text_view))
                (findViewById<EditText>(R.id.query_edit_text_view)).clearFocus()
            }
        }
    }

    override fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy) {
        // The policy sets the EditText's IME options, which decide whether the keyboard offers a
        // search action that the editor listener can catch.
        confirmQueryPolicy.prepareImeOptions(findViewById<EditText>(R.id.query_edit_text_view))
    }

    override fun showKeyboardRequestFocus() {
        // The soft keyboard is requested only if the field actually gained focus; SHOW_IMPLICIT
        // marks this as a request the user did not make explicitly.
        if (findViewById<EditText>(R.id.query_edit_text_view).requestFocus()) {
            (context.getSystemService(
                Activity.INPUT_METHOD_SERVICE
            ) as InputMethodManager)
                .showSoftInput(findViewById<View>(R.id.query_edit_text_view), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // The View receiver makes these resolve to the library extensions instead of the members
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }

    override fun evanesceView() {
        (this as View).evanesceView()
    }

}
