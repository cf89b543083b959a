package pl.norririo.dormeren.commonModel.model.event

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/** List of [AppEvent] rows; the row holders come from the manager given to [initialize]. */
class AppEventList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppEvent>(context, attrs)
