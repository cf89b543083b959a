/*
 * Binds one child row of an expandable station list (a name and a value), and colors the value
 * only on the parent's last child, using that child's own color when it has one.
 */
package pl.norririo.dormeren.smog.list.viewHolders

import android.view.View
import android.widget.TextView

import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.models.ChildModel
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class ChildModelViewHolder(itemView: View) :
    BaseChildViewHolder<ViewMesureStationDetail, ChildModel>(itemView) {

    private val valueText: TextView = itemView.findViewById(R.id.value_text)

    private val nameText: TextView = itemView.findViewById(R.id.name_text)

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: ViewMesureStationDetail,
        child: ChildModel
    ) {
        // The last index is size - 1, so with three children only childPosition 2 matches, and an
        // empty list gives -1, which matches nothing.
        val isLastChild = childPosition == parent.getChildList().size - 1
        nameText.text = child.name
        valueText.text = child.value

        if (isLastChild) {
            valueText.setTextColor(child.color ?: nameText.currentTextColor)
        } else {
            // The color is reset on every other row because row views are reused, so a colored
            // last row would otherwise pass its color on.
            valueText.setTextColor(nameText.currentTextColor)
        }
    }

}
