package pl.norririo.dormeren.commonModel.model.article

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/** List of [AppArticle] rows; the row holders come from the manager given to [initialize]. */
class AppArticleList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppArticle>(context, attrs)
