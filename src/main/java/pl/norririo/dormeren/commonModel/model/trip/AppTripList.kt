package pl.norririo.dormeren.commonModel.model.trip

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/** List of [AppTrip] rows; the row holders come from the manager given to [initialize]. */
class AppTripList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppTrip>(context, attrs)
