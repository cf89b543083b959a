/*
 * Builds a side-menu entry in code: a clickable, focusable horizontal row holding a 24dp icon and
 * an 18sp label, both read from the DrawerMenuButton styled attributes in the layout.
 */
package pl.norririo.dormeren.commonUi.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.dormeren.commonModel.R
import pl.norririo.library.viewUtilsLibrary.dip

/**
 * An entry of the side menu: an icon and a label, given by the attributes buttonImageSource and
 * buttonText.
 */
class MenuButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        // 12dp on every side; the label reuses it as left padding to keep it off the icon.
        val padding = dip(12)
        setPadding(padding, padding, padding, padding)

        // The attributes are read while both children are built and are recycled only afterwards,
        // because values cannot be read once they are recycled.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DrawerMenuButton)
        addView(ImageView(context).apply {
            setImageDrawable(attributes.getDrawable(R.styleable.DrawerMenuButton_buttonImageSource))
        }, LayoutParams(dip(24), dip(24)))
        addView(TextView(context).apply {
            text = attributes.getText(R.styleable.DrawerMenuButton_buttonText)
            textSize = 18f
            setPadding(padding, 0, 0, 0)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        attributes.recycle()
    }
}
