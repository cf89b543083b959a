/*
 * Shows a news article by loading its web page, for the current language, into a WebView, using
 * the item id from the fragment arguments.
 */
package pl.norririo.dormeren.framework.screen.news.detail

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.dormeren_framework.extensions.getItemId
import pl.norririo.dormeren.framework.R

class NewsDetailFragment : ArgumentProcessorFragment() {

    override val layoutId = R.layout.fragment_news_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or an item id, nothing is loaded and the WebView stays empty.
        arguments?.getItemId()?.let { id ->
            val currentLocale = LanguageManager.getCurrentLocale()
            // For example, a locale that prints as en and id 7 give baseUrl/en/api/news/7.
            val url = "${BaseDormerenApplication.manager.baseUrl}/$currentLocale/api/news/$id"
            with(requireView().findViewById<WebView>(R.id.item_description_web_view)) {
                settings.javaScriptEnabled = true
                this.loadUrl(url)
            }
        }
    }
}
