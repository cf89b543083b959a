/*
 * Compact row showing a distance with an arrow icon. High-contrast colors are applied once at
 * construction, from a new ApplicationPreferences read, and setColorToOnPrimary can later replace
 * them for use on primary-colored backgrounds. setDistance toggles the whole row, so a null
 * distance removes it from view.
 */
package pl.norririo.dormeren.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.getLayoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.setTintColorAttrResource
import pl.norririo.library.viewUtilsLibrary.setTintColorResource
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.ApplicationPreferences
import pl.norririo.dormeren.commonUi.databinding.RowLocationInfoBinding

class LocationView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {
    private val viewBinding = RowLocationInfoBinding.inflate(getLayoutInflater(context), this)
    init {
        // Read only here, so a later change to the preference affects only views built after it.
        if(ApplicationPreferences().highContrastEnabled)
            setColorsToHighContrast()
    }


    private fun setColorsToHighContrast() {
        viewBinding.itemDistanceText.setTextColor(
            loadColor(
                context,
                pl.norririo.dormeren.commonModel.R.color.HighContrast_SecondaryCardText
            )
        )
        viewBinding.itemDistanceArrow.setTintColorResource(
            pl.norririo.dormeren.commonModel.R.color.HighContrast_CardIcon
        )
    }

    /**
     * Null hides the row; a non-null value shows it again, so one view can be reused while items
     * are rebound.
     */
    fun setDistance(distance: Distance?) {
        val root = viewBinding.root
        if(distance != null) {
            root.showView()
            // Formats the value using its own kilometre-and-metre rendering.
            viewBinding.itemDistanceText.text = distance.toStringKmMetres()
        } else {
            root.hideView()
        }
    }

    /**
     * Overrides any high-contrast colors set in init, since it writes the same text color and
     * arrow tint.
     */
    fun setColorToOnPrimary() {
        viewBinding.itemDistanceText.setTextColor(context.loadColorAttr(com.google.android.material.R.attr.colorOnPrimary))
        viewBinding.itemDistanceArrow.setTintColorAttrResource(com.google.android.material.R.attr.colorOnPrimary)
    }
}
