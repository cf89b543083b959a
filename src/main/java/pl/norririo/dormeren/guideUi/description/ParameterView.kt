/*
 * Renders one parameter as a row with its name, a value text and an optional icon loaded at medium
 * size. The icon view is hidden when the parameter has no icon.
 */
package pl.norririo.dormeren.guideUi.description

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.parameter.ParameterValue
import pl.norririo.dormeren.guideUi.databinding.ViewParameterBinding

class ParameterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    val viewBinding = ViewParameterBinding.inflate(layoutInflater, this)

    fun render(value: ParameterValue) {
        viewBinding.paramName.text = value.parameter.name
        // The value text is whatever ParameterValue's toString returns.
        viewBinding.paramValue.text = value.toString()
        val hasIcon = value.parameter.hasIcon
        if (hasIcon) {
            // If getPhoto yields null, nothing is loaded, but the icon view is still shown because
            // its visibility follows hasIcon alone.
            value.parameter.getPhoto(ImageSize.MEDIUM)?.load(viewBinding.paramIcon)
                ?.loadInto(viewBinding.paramIcon)
        }
        viewBinding.paramIcon.setVisibilityBoolean(hasIcon)
    }
}
