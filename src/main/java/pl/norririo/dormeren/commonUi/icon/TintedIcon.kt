package pl.norririo.dormeren.commonUi.icon

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.viewUtilsLibrary.setTintColorResource
import pl.norririo.dormeren.commonModel.ApplicationPreferences
import pl.norririo.dormeren.commonModel.R

/** An icon in the icon colour of the app, or of its high-contrast mode (read once, at construction). */
class TintedIcon(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setTintColorResource(
            if (ApplicationPreferences().highContrastEnabled) R.color.HighContrast_TintedIcon else R.color.TintedIcon
        )
    }
}
