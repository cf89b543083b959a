/*
 * Creates article thumbnails for horizontal lists. They use the same holder class as the article
 * list rows and differ only in layout.
 */
package pl.norririo.dormeren.guideUi.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.dormeren.commonModel.model.article.AppArticle
import pl.norririo.dormeren.guideUi.R

/** Article thumbnails of horizontal lists (`row_thumbnail_article`): photo, name and date. */
class ThumbnailArticleViewHolderManager : ViewHolderManager<AppArticle>() {

    /**
     * One view type for every article.
     */
    override fun getType(item: AppArticle, position: Int): Int = 0

    /**
     * Parent supplies layout parameters only; the list attaches the row.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppArticle> =
        ArticleViewHolder(inflater.inflate(R.layout.row_thumbnail_article, parent, false))
}
