/*
 * Renders HTML description text with working links.
 */
package pl.norririo.dormeren.dormerenCommon.baseItem

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** An item's description, in HTML. */
data class HtmlDescription(val html: String) {

    fun loadToTextView(textView: TextView) {
        // Trimming drops the blank lines the HTML conversion leaves at the ends.
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        // Without this movement method, links in the text are not clickable.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
