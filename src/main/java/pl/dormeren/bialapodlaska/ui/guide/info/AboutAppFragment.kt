/*
 * Builds the about screen: the version line is filled from BuildConfig.VERSION_NAME, and a
 * coroutine on the view lifecycle loads the article named by the slug in the arguments into the
 * WebView through loadSlugArticle.
 */
package pl.dormeren.bialapodlaska.ui.guide.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.dormeren.bialapodlaska.BuildConfig
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.FragmentAboutAppBinding
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleDetailRepository

/** About the app: the logo, the app's version and the `app-info` article. */
class AboutAppFragment : Fragment() {

    private val repository by inject<AppArticleDetailRepository>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentAboutAppBinding.inflate(inflater, container, false)
        viewBinding.appVersion.text = getString(R.string.info_app_version, BuildConfig.VERSION_NAME)
        // Cancelled with the view, so a load still running when the view is destroyed stops
        // without touching it.
        viewLifecycleOwner.lifecycleScope.launch {
            loadSlugArticle(arguments, repository, viewBinding.appWebView)
        }
        return viewBinding.root
    }
}
