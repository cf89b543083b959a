/*
 * Binds one ChildModel to a station detail row by setting the text of the row's name and value
 * views.
 */
@file:JvmName("BaseSmogDetailFragmentKt")

package pl.norririo.dormeren.smog.detail

import android.view.View
import android.widget.TextView
import pl.norririo.library.view_utils_library.setTextColor as setTextColorValue
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.models.ChildModel

/**
 * The value colour is applied only when the model has one; when it is null, the row keeps the text
 * colour from its layout.
 */
fun View.fillWith(second: ChildModel) {
    findViewById<TextView>(R.id.name_text).text = second.name
    findViewById<TextView>(R.id.value_text).text = second.value
    // library extension, not TextView's own setTextColor
    second.color?.let { findViewById<TextView>(R.id.value_text).setTextColorValue(it) }
}
