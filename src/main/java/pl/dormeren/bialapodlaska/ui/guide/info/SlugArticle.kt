package pl.dormeren.bialapodlaska.ui.guide.info

import android.os.Bundle
import android.webkit.WebView
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** The key under which `putSlug` stores the slug of the article an info page shows. */
private const val SLUG = "slug"

/**
 * Loads into [webView] the description of the article whose slug the page's arguments hold
 * (`app-info`, `app-accessibility`); a slug with no article leaves the page empty.
 */
internal suspend fun loadSlugArticle(arguments: Bundle?, repository: AppArticleDetailRepository, webView: WebView) {
    val slug = arguments?.getString(SLUG) ?: return
    val itemId = DormerenDatabaseManager.query(RawSql("SELECT id FROM item WHERE slug = ?", listOf(slug))) {
        ItemId(it.getInt(0))
    }.firstOrNull() ?: return
    val html = repository.getArticleDetail(itemId).description.html
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}
