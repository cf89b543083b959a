/*
 * A TextView that serves as the closed-field label: it shows the chosen result's text or the
 * confirmed query and reports taps.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * The plain label of [DefaultGlobalSearchView]: the chosen result's text or the confirmed query.
 */
class DefaultQueryLabelView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), QueryLabelView {

    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
    override var onFieldClickedListener: (() -> Unit)? = null
    override var removeLabelListener: (() -> Unit)? = null

    init {
        // GlobalSearchView sets this listener to openField, so a tap on the label opens the query
        // field.
        onClick { onFieldClickedListener?.invoke() }
    }

    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        // The chosen result's text wins over the query; with both null the label is emptied.
        text = result?.selectedResultText?.getText(context) ?: confirmedQuery
    }

    /**
     * The cast makes the View extension apply; without it, Kotlin would pick this member again and
     * the call would recurse.
     */
    override fun showView() = (this as android.view.View).showView()

    override fun hideView() = (this as android.view.View).hideView()
}
