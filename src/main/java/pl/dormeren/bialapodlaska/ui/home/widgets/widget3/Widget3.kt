/*
 * Shows a horizontal, start-snapping list of recommended articles fed by the model's state flow.
 * Taps are forwarded to the port. The constructor sets up the list, its row clicks and the
 * see-more button. After that, startListening must be called with a lifecycle owner; each list the
 * model emits is then submitted, and the whole widget is shown or hidden depending on whether that
 * list is empty.
 */
package pl.dormeren.bialapodlaska.ui.home.widgets.widget3

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.launch
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.dormeren.guideUi.article.list.ThumbnailArticleViewHolderManager
import pl.norririo.dormeren.dormerenCommon.language.NamedItemCallback
import pl.dormeren.bialapodlaska.databinding.RecommendedArticlesBinding

class Widget3(
        val viewBinding: RecommendedArticlesBinding,
        private val widget3Model: Widget3Model,
        private val recommendedArticlesPort: RecommendedArticlesPort,
) {

    init {
        viewBinding.recommendedArticlesList.initialize(
                ThumbnailArticleViewHolderManager(),
                LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                NamedItemCallback()
        )
        viewBinding.recommendedArticlesList.onRowClickedListener {
            // A tapped row opens the detail screen for that article's id.
            recommendedArticlesPort.startArticleDetail(it.id)
        }

        viewBinding.recommendedArticleListSeeMoreButton.onClick {
            recommendedArticlesPort.openAboutTheRegion()
        }

    }

    /**
     * Collection pauses while the owner's lifecycle is below STARTED and resumes when it returns;
     * each call starts another collector.
     */
    fun startListening(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            widget3Model.viewState
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .collect {
                        viewBinding.recommendedArticlesList.submitList(it.toMutableList())
                        // An empty list hides the root, so the model's empty initial state keeps
                        // the widget hidden until articles arrive.
                        if (it.isNotEmpty()) viewBinding.root.showView() else viewBinding.root.hideView()
                    }
        }
    }
}
