/*
 * Shows two link buttons from view_socials and wires each to the first matching link in Socials. A
 * button with no matching link has its visibility turned off. A button with a link opens that link
 * with ACTION_VIEW.
 */
package pl.norririo.dormeren.guideUi.description

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.guideCommon.socials.Socials
import pl.norririo.dormeren.guideUi.R

/** Buttons to an item's pages on social networks; each opens its page in the browser. */
class SocialsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        layoutInflater.inflate(R.layout.view_socials, this)
    }

    fun render(socials: Socials) {
        bindLink(findViewById(R.id.facebook), socials, "FACEBOOK")
        bindLink(findViewById(R.id.instagram), socials, "INSTAGRAM")
    }

    private fun bindLink(button: View, socials: Socials, type: String) {
        // Type matching ignores case, so a type in lower case still matches. Among links of the
        // same type, the first one wins.
        val link = socials.links.firstOrNull { it.type.equals(type, ignoreCase = true) }
        button.setVisibilityBoolean(link != null)
        // The click is wired only when a link exists. The listener captures this link's url, so a
        // later render rewires it.
        if (link != null) {
            button.onClick { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url))) }
        }
    }
}
