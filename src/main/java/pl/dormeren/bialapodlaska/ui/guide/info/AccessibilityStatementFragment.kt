/*
 * Inflates the statement layout and fills its WebView, in a view-lifecycle coroutine, with the
 * article whose slug the arguments carry, using loadSlugArticle.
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
import pl.dormeren.bialapodlaska.databinding.FragmentAccessibilityStatementBinding
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleDetailRepository

/** The accessibility statement: the `app-accessibility` article. */
class AccessibilityStatementFragment : Fragment() {

    private val repository by inject<AppArticleDetailRepository>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentAccessibilityStatementBinding.inflate(inflater, container, false)
        // Cancelled with the view, so a slow query cannot write into a WebView that is already
        // gone.
        viewLifecycleOwner.lifecycleScope.launch {
            loadSlugArticle(arguments, repository, viewBinding.appWebView)
        }
        return viewBinding.root
    }
}
