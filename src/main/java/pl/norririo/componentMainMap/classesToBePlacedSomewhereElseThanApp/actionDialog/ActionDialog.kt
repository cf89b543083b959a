/*
 * Shows a list dialog of actions. The adapter builds each row in code, with a 40 dp photo beside
 * the action's name and description. Choosing a row hands the matching action to the callback, and
 * the dialog closes as AlertDialog does for adapter items.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import pl.norririo.dormeren.commonModel.action.Action
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.viewUtilsLibrary.dip

/**
 * A dialog listing [Action]s with their photo, name and description; picking one closes it and passes it on.
 */
class ActionDialog {

    /**
     * The index the dialog passes maps straight into actions, because the adapter shows them in
     * the same order.
     */
    fun show(context: Context, actions: List<Action>, onSelected: (Action) -> Unit) {
        AlertDialog.Builder(context)
            .setAdapter(ActionAdapter(actions)) { _, which -> onSelected(actions[which]) }
            .show()
    }

    private class ActionAdapter(private val actions: List<Action>) : BaseAdapter() {
        override fun getCount(): Int = actions.size
        override fun getItem(position: Int): Action = actions[position]
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Each row is a horizontal layout holding the photo and a vertical text column, padded 16
         * dp from the photo; the name is shown at 16 sp above the description.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val context = parent.context
            val action = actions[position]
            return LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val padding = dip(16)
                setPadding(padding, padding, padding, padding)
                val icon = ImageView(context)
                addView(icon, LinearLayout.LayoutParams(dip(40), dip(40)))
                action.photo.load(icon).loadInto(icon)
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(padding, 0, 0, 0)
                    // The name and description are resolved against the parent's context.
                    addView(TextView(context).apply { text = action.name.getText(context); textSize = 16f })
                    addView(TextView(context).apply { text = action.description.getText(context) })
                })
            }
        }
    }
}
