/*
 * Short and long toasts from a context or fragment, with text given as a string or a string
 * resource, plus a helper that hides the soft keyboard.
 */
package pl.norririo.library.viewUtilsLibrary

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The fragment forms use requireContext, which throws when the fragment is not attached.
 */
fun Fragment.toast(message: String) = requireContext().toast(message)

fun Fragment.toast(@StringRes message: Int) = requireContext().toast(message)

fun Fragment.longToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}

fun Fragment.longToast(@StringRes message: Int) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}

/**
 * Hides the soft keyboard that [view] brought up.
 */
fun Context.hideKeyboard(view: View) {
    // The window token ties the hide request to the window that holds the view.
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
