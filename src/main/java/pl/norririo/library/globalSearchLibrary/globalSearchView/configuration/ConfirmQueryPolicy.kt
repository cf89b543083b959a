package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * When a query counts as confirmed: the keyboard's action key says so.
 */
enum class ConfirmQueryPolicy(private val imeAction: Int) {
    SEARCH_ACTION(EditorInfo.IME_ACTION_SEARCH);

    fun prepareImeOptions(editText: EditText) {
        editText.imeOptions = imeAction
        editText.setSingleLine(true)
    }
}
