package pl.norririo.library.androidUtilsLibrary

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text given as it is or as a string resource, read once a Context is at hand.
 */
sealed class Text {
    data class String(val text: kotlin.String) : Text()
    data class Resource(@StringRes val id: Int) : Text()

    fun getText(context: Context): kotlin.String = when (this) {
        is String -> text
        is Resource -> context.getString(id)
    }
}
