/*
 * Binds one AppArticle into a list row. The image and name are set through shared item helpers,
 * and the article's add date is shown formatted, or its view is hidden when the article has no
 * date.
 */
package pl.norririo.dormeren.guideUi.article.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.model.article.AppArticle
import pl.norririo.dormeren.guideUi.R
import pl.norririo.dormeren.guideUi.item.loadItemImage
import pl.norririo.dormeren.dormerenCommon.baseItem.loadItemName

class ArticleViewHolder(itemView: View): BaseViewHolder<AppArticle>(itemView) {

    /**
     * The three views are looked up once per holder and reused on every bind; loadItemDate accepts
     * a null date view and then does nothing.
     */
    private val photoView = itemView.findViewById<ImageView>(R.id.item_image)
    private val nameView = itemView.findViewById<TextView>(R.id.item_name)
    private val dateView = itemView.findViewById<TextView>(R.id.item_date)

    override fun bind(position: Int, entity: AppArticle) {
        loadItemImage(entity, photoView)
        loadItemName(entity, nameView)
        loadItemDate(entity, dateView)
    }

    private fun loadItemDate(entity: AppArticle, dateView: TextView?) {
        dateView ?: return
        // Visibility is set on every bind because a recycled holder may have hidden the view for
        // an earlier article that had no date.
        if (entity.article.dateAdd != null) {
            dateView.showView()
            // This is the day, the abbreviated month and a four-digit year. The month name follows
            // the app's language.
            val format = SimpleDateFormat("dd MMM yyyy", LanguageManager.currentLocale)
            dateView.text = entity.article.dateAdd?.toDefaultString(format)
        } else {
            dateView.hideView()
        }
    }

}
