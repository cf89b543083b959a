package pl.norririo.library.viewUtilsLibrary

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

infix fun View.onClick(action: (View) -> Unit) {
    setOnClickListener(action)
}

/**
 * A click on any of the views runs the same [action].
 */
fun Array<out View>.compoundClick(action: () -> Unit) {
    forEach { view -> view.setOnClickListener { action() } }
}

/**
 * Calls [listener] with the new text after every change.
 */
fun EditText.onTextChanged(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            listener(s?.toString().orEmpty())
        }

        override fun afterTextChanged(s: Editable?) = Unit
    })
}
