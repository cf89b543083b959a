package pl.norririo.library.searchLibrary.result

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text of a search result, given as it is or as a string resource.
 */
sealed class ResultText {

    abstract fun getText(context: Context): String

    data class Plain(val text: String) : ResultText() {
        override fun getText(context: Context): String = text
    }

    data class Resource(@StringRes val id: Int) : ResultText() {
        override fun getText(context: Context): String = context.getString(id)
    }
}
