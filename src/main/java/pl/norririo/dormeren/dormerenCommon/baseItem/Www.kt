/*
 * Holds a web address and opens it in the browser.
 */
package pl.norririo.dormeren.dormerenCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

/** An item's web page. */
data class Www(val url: String?) {

    val isValid: Boolean
        get() = url != null && Patterns.WEB_URL.matcher(url).matches()

    fun openInBrowser(context: Context) {
        val address = if (url!!.startsWith("http")) url else "https://$url"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    }
}
