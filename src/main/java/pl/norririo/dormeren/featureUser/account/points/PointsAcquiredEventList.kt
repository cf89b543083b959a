package pl.norririo.dormeren.featureUser.account.points

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/** The list of the user's points history. */
class PointsAcquiredEventList(context: Context, attrs: AttributeSet?) :
    BaseRecyclerView<PointAcquiredEvent>(context, attrs)
