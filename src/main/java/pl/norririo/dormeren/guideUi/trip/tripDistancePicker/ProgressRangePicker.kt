package pl.norririo.dormeren.guideUi.trip.tripDistancePicker

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt

/** A bar from zero to a maximum whose two handles pick a part of it, in whole steps. */
class ProgressRangePicker(context: Context, attrs: AttributeSet?) : RangeSlider(context, attrs) {

    /** The picked part, in the picker's units. */
    val selected: IntRange
        get() = values[0].roundToInt()..values[1].roundToInt()

    /**
     * Shows zero to [maximum] (a multiple of [step]) with [selected] picked, kept inside the bar;
     * [onChanged] hears the picked part now and after each move.
     */
    fun show(maximum: Int, step: Int, selected: IntRange, onChanged: (IntRange) -> Unit) {
        clearOnChangeListeners()
        valueFrom = 0f
        valueTo = maximum.toFloat()
        stepSize = step.toFloat()
        values = listOf(selected.first.coerceIn(0, maximum).toFloat(), selected.last.coerceIn(0, maximum).toFloat())
        addOnChangeListener { _, _, _ -> onChanged(this.selected) }
        onChanged(this.selected)
    }
}
