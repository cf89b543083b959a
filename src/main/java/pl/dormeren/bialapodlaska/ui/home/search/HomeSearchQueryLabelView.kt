/*
 * Card that shows the search query label. It inflates its layout into itself and shows either the
 * selected result's text with an optional icon or the confirmed query text. Its trailing action
 * button is a search icon while nothing is entered and a close icon otherwise. actionButtonPolicy
 * decides whether each button may appear at all. Clicks on the card or on the search icon call
 * onFieldClickedListener, and a click on the close icon calls removeLabelListener.
 */
package pl.dormeren.bialapodlaska.ui.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.card.MaterialCardView

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.translationsLibrary.R as translationsR
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.featureSearch.R as featureSearchR
import pl.dormeren.bialapodlaska.R

class HomeSearchQueryLabelView : MaterialCardView, QueryLabelView {
    /**
     * Read only when renderResultOrQuery runs, so a changed policy takes effect at the next
     * render.
     */
    override var actionButtonPolicy: ShowActionButtonPolicy =
        ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
    override var onFieldClickedListener: (() -> Unit)? = null
    override var removeLabelListener: (() -> Unit)? = null
    /**
     * attachToRoot is true, so the inflated views become this card's children. The listener is
     * read at click time, so one set after construction still fires.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutInflater.inflate(R.layout.home_search_query_label_view, this, true)
        onClick {
            onFieldClickedListener?.invoke()
        }
    }

    override fun renderResultOrQuery(
        result: SearchResult?,
        confirmedQuery: String?
    ) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        // Example: a null result with the query "  " counts as empty and shows the search icon.
        // Any result, or any non-blank query, shows the close icon instead.
        if (result == null && confirmedQuery.isNullOrBlank()) {
            setSearchEndIcon()
        } else {
            setCloseEndIcon()
        }
        when {
            // When both a result and a query are given, the result wins.
            result != null -> renderResult(result)
            else -> renderQuery(confirmedQuery)
        }

    }

    private fun setSearchEndIcon() {
        // The click handler is set again on each render; when the policy forbids search, the
        // button is hidden.
        if (actionButtonPolicy.canShowSearch) {
            val actionView = findViewById<ImageView>(R.id.home_search_label_action_view)
            actionView.showView()
            actionView.setImageResource(featureSearchR.drawable.global_search_ic_search)
            actionView.contentDescription = actionView.context.getString(translationsR.string.search)
            actionView.onClick {
                onFieldClickedListener?.invoke()
            }
        } else {
            val actionView = findViewById<View>(R.id.home_search_label_action_view)
            actionView.hideView()
        }
    }

    private fun setCloseEndIcon() {
        // When the policy forbids remove, the button is hidden, so a label with content shows no
        // action button.
        if (actionButtonPolicy.canShowRemove) {
            val actionView = findViewById<ImageView>(R.id.home_search_label_action_view)
            actionView.showView()
            actionView.setImageResource(featureSearchR.drawable.global_search_ic_close)
            actionView.contentDescription = actionView.context.getString(translationsR.string.close)
            actionView.onClick {
                removeLabelListener?.invoke()
            }
        } else {
            val actionView = findViewById<View>(R.id.home_search_label_action_view)
            actionView.hideView()
        }
    }

    private fun renderQuery(confirmedQuery: String?) {
        // A null or blank query falls back to the translated "search" string, so the text is never
        // left empty.
        findViewById<TextView>(R.id.home_search_label_text_view).text = confirmedQuery
            .takeIf { it.isNullOrBlank() != true } ?: resources.getString(translationsR.string.search)
        findViewById<View>(R.id.label_photo_view).hideView()
    }

    private fun renderResult(result: SearchResult) {
        findViewById<TextView>(R.id.home_search_label_text_view).text =
            result.selectedResultText.getText(context)
        // Without an icon the photo view is hidden, so an icon left from an earlier result stays
        // out of sight.
        val icon = result.icon
        if (icon != null) {
            findViewById<View>(R.id.label_photo_view).showView()
            icon.load(this).loadInto(findViewById<ImageView>(R.id.label_photo_view))
        } else {
            findViewById<View>(R.id.label_photo_view).hideView()
        }
    }

    /**
     * Holds the last values passed to renderResultOrQuery and is set before any rendering.
     */
    var confirmedQuery: String? = null

    var result: SearchResult? = null

    // Cast to View so the extension is called instead of this member
    override fun hideView() {
        (this as View).hideView()
    }

    /**
     * In Kotlin a member beats an extension of the same name, so without this cast the call would
     * resolve to this method and recurse forever.
     */
    override fun showView() {
        (this as View).showView()
    }
}
