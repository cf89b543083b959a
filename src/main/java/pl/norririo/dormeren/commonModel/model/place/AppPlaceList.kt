package pl.norririo.dormeren.commonModel.model.place

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/** List of [AppPlace] rows; the row holders come from the manager given to [initialize]. */
class AppPlaceList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppPlace>(context, attrs)
