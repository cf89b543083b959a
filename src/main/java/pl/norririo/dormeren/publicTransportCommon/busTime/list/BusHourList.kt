package pl.norririo.dormeren.publicTransportCommon.busTime.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.dormeren.publicTransportCommon.busTime.model.BusHour

/** The hour rows of a timetable, inflated from the layouts. */
class BusHourList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<BusHour>(context, attrs)
