/*
 * Sets the points text through the user_points format string, sets or clears a cup drawable at the
 * start side, and toggles clickability, all in one call.
 */
package pl.norririo.dormeren.featureUser.account.points

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.norririo.dormeren.featureUser.R

/** The user's points, with a cup beside them where asked. */
class UserPointsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun renderPoints(points: Int, showCup: Boolean, clickable: Boolean) {
        text = context.getString(R.string.user_points, points)
        // Resource 0 means no drawable, so passing false removes a cup set earlier.
        setCompoundDrawablesRelativeWithIntrinsicBounds(if (showCup) R.drawable.user_ic_cup else 0, 0, 0, 0)
        isClickable = clickable
    }
}
