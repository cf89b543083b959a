/*
 * Lays out one ParameterView per parameter value in a vertical column, rebuilt on each render.
 */
package pl.norririo.dormeren.guideUi.description

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue

/** The parameters of an item, one row each. */
class ParametersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun render(parameters: List<ParameterValue>) {
        // Clearing first makes a second render replace the rows instead of appending to them. An
        // empty list leaves no rows.
        removeAllViews()
        parameters.forEach { value -> addView(ParameterView(context).apply { render(value) }) }
    }
}
