/*
 * Binds an IntroModel to a row_intro view: it shows the title in intro_extra_text_view and makes a
 * tap anywhere on the row run the model's onClick.
 */
package pl.norririo.dormeren.framework.screen.intro

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.dormeren.framework.R

class IntroViewHolder(itemView: View) : BaseViewHolder<IntroModel>(itemView) {

    override fun bind(position: Int, entity: IntroModel) {
        itemView.findViewById<TextView>(R.id.intro_extra_text_view).setText(entity.title)
        itemView.onClick { entity.onClick() }
    }
}
