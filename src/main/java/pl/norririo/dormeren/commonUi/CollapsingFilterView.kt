/*
 * App bar that shows an optional title above a ListFilterView. The title comes from the titleText
 * XML attribute at construction and can be replaced later with setTitle. The inner filter view is
 * found by id on each access rather than cached.
 */
package pl.norririo.dormeren.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.use
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView

class CollapsingFilterView(
    context: Context,
    attr: AttributeSet?,
) : AppBarLayout(context, attr) {
    init {
        // Must come first so the findViewById calls below can find the inflated children.
        inflate(context, R.layout.collapsing_filter_view, this)
        attr?.let {
            context.obtainStyledAttributes(it, R.styleable.CollapsingFilterView).use { array ->
                val title = array.getString(R.styleable.CollapsingFilterView_titleText)
                val titleView = findViewById<TextView>(R.id.app_bar_title)
                // A null or empty attribute value hides the title row rather than showing a blank
                // one.
                title.takeIf { it.isNullOrEmpty().not() }
                    ?.also {
                        titleView.showView()
                        titleView.text = it
                    } ?: titleView.hideView()

            }
        }
    }

    val filterView: ListFilterView get() = findViewById<ListFilterView>(R.id.list_filter_view)

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.app_bar_title).text = title
    }
}
