/*
 * Builds the filter menu UI by adding labels, accent-coloured clickable text rows, a
 * category-dialog launcher and a trip-length range bar to the fragment view's filter_menu
 * LinearLayout. Each row's text is kept current from a source: the category dialog's title emitter
 * or the range bar's pins. Title subscriptions go into compositeDisposable so they are released
 * with it. Because the view is read with view!!, these builders must run only while the fragment's
 * view exists.
 */
package pl.norririo.dormeren.framework_core

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.appyvet.materialrangebar.RangeBar

import io.reactivex.Observable

import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.itemCategoryList.legacy.ItemCategoryWithChilds
import pl.norririo.framework.dormeren_framework.filterAndSort.FilterModelType
import pl.norririo.framework.dormeren_framework.filterAndSort.DormerenFilterFragment
import pl.norririo.framework.dormeren_framework.filterAndSort.filterDialogs.BaseFilterCategoryDialog
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.setLeftPadding
import pl.norririo.library.view_utils_library.setRightPadding
import pl.norririo.library.view_utils_library.textColor

class FilterFragment : DormerenFilterFragment(){


    override val layoutId = R.layout.fragment_filter
    override var categoryFilterDialog: BaseFilterCategoryDialog = FilterCategoryDialog()

    override fun createCategoryDialog(categories: List<ItemCategoryWithChilds>) {
        // view!! throws if this runs before the view is created or after it is destroyed.
        createLabel("Filtruj po kategorii", view!!.findViewById<LinearLayout>(R.id.filter_menu), defaultBigLabelSize)
        filterViews.add(categoryFilterDialog)
        // Clicking shows the dialog under the tag "FILTER_DIALOG". The row starts as "Dowolna
        // kategoria" and is replaced by each title the dialog's buttonTitleEmitter emits.
        createButton("Dowolna kategoria", view!!.findViewById<LinearLayout>(R.id.filter_menu), defaultSmallLabelSize,
                { categoryFilterDialog.show(childFragmentManager, "FILTER_DIALOG") }, categoryFilterDialog.buttonTitleEmitter)
    }

    override fun createLabel(text: String, groupView : ViewGroup, textSpSize: Int) {
        TextView(context).apply {
            groupView.addView(this)
            // addView runs first so the parent assigns default layout params. The cast holds only
            // when groupView is a LinearLayout; any other ViewGroup throws ClassCastException.
            val newLayoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {topMargin = dip(15)  }
            this.text = text
            this.textColor = Color.BLACK
            this.textSize = textSpSize.toFloat()
            this.layoutParams = newLayoutParams
            this.setLeftPadding(dip(5))
            this.setRightPadding(dip(5))
        }
    }


    override fun createTripRangePicker(maxLength: Int) : RangeBar{
        // For pins "2" and "10" this yields the between string resource followed by ": 2 - 10".
        val createText: (String, String) -> String = {leftPinValue, rightPinValue ->
            getString(R.string.between) + ": " + leftPinValue + " - " + rightPinValue
        }
        val rangeBar = super.createTripRangePicker(maxLength).apply {
            this.isRangeBarEnabled = true
            // The initial row text comes from the pin values the super call produced.
            val categoryName =  createText.invoke(this@apply.leftPinValue, this@apply.rightPinValue)
            val button = createButton(categoryName, view!!.findViewById<LinearLayout>(R.id.filter_menu), defaultSmallLabelSize)
            // Each pin move rewrites the row created above, so the label always shows the current
            // range.
            setOnRangeBarChangeListener { _, _, _, leftPinValue, rightPinValue -> button.text = createText.invoke(leftPinValue, rightPinValue)  }
        }
        return rangeBar
    }

    override fun createButton(text: String, groupView : ViewGroup, textSpSize: Int, callback: ((View)-> Unit)?, titleEmitter : Observable<String>?): TextView {
        return TextView(context).apply {
            groupView.addView(this)
            // The 5dp top and 20dp bottom margins separate each row from the label above and the
            // next section.
            val newLayoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {topMargin = dip(5) ;bottomMargin = dip(20) }
            this.text = text
            this.textColor = ContextCompat.getColor(context, R.color.colorAccent)
            this.textSize = textSpSize.toFloat()
            this.layoutParams = newLayoutParams
            this.setLeftPadding(dip(5))
            this.setRightPadding(dip(5))
            callback?.also { this.setOnClickListener(it) }
            // The subscriber sets the text on the emitting thread, so titles must arrive on the
            // main thread.
            titleEmitter?.also { compositeDisposable.add(it.subscribe { title -> this@apply.text = title }) }
        }
    }

    override fun tryToRetainDialog() {
        // Dismisses every child DialogFragment, such as an open category dialog.
        childFragmentManager.fragments.forEach { if (it is DialogFragment) it.dismiss() }
    }

    /**
     * Removes only MonthDialog models and keeps all other types in their original order.
     */
    override fun linkToFilterModels(it: List<FilterModelType>) = it.filterNot { it is FilterModelType.MonthDialog }

}
