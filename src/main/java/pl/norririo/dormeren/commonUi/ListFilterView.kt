/*
 * Row showing which category filter is active plus a button that opens the filter picker. Callers
 * push state through bind with one of three SelectedCategory cases: a concrete category shows its
 * name and photo, while "many" and "none" share a generic icon and differ only in title. Because
 * one icon view is reused across states, each branch sets its own tint and visibility, so calling
 * bind again correctly replaces what the previous state left behind. Taps reach the owner through
 * the onOpenFilterClick callback.
 */
package pl.norririo.dormeren.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.getLayoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.removeTintColor
import pl.norririo.library.viewUtilsLibrary.setTintColorAttrResource
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonUi.databinding.ViewFilterListBinding

class ListFilterView(
    context: Context,
    attr: AttributeSet?,
) : ConstraintLayout(context, attr) {
    private val viewBinding = ViewFilterListBinding.inflate(getLayoutInflater(context), this)
    /**
     * Null means taps on the open button are ignored.
     */
    var onOpenFilterClick: (() -> Unit)? = null

    init {
        // The callback is read at click time, so it may be assigned after construction.
        viewBinding.listFilterOpenButton.onClick { onOpenFilterClick?.invoke() }
    }

    fun bind(selectedCategory: SelectedCategory) {
        when (selectedCategory) {
            is SelectedCategory.Concrete -> bindCategory(
                selectedCategory.categoryName,
                selectedCategory.categoryPhoto
            )
            SelectedCategory.Many -> bindManyCategoriesPicked()
            SelectedCategory.None -> bindNoneCategoryPicked()
        }
    }

    private fun bindManyCategoriesPicked() {
        val categoryIcon = viewBinding.listFilterCategoryIcon
        categoryIcon.showView()
        viewBinding.listFilterCategoryTitle.setText(context.getString(pl.norririo.library.dormerenTranslationsLibrary.R.string.several_categories))
        // The tint is set again here because bindCategory may have removed it; without this the
        // generic icon would inherit that untinted look.
        categoryIcon.setTintColorAttrResource(com.google.android.material.R.attr.colorOnSurface)
        viewBinding.listFilterCategoryIcon.setImageResource(pl.norririo.dormeren.commonModel.R.drawable.ic_all_category)
    }

    private fun bindCategory(categoryName: String, categoryPhoto: Photo) {
        viewBinding.listFilterCategoryTitle.setText(categoryName)
        // An invalid photo hides the icon, yet the category name above is still shown.
        if(categoryPhoto.isValid()) {
            val categoryIcon = viewBinding.listFilterCategoryIcon
            // Clearing the tint lets the loaded photo keep its own colors instead of the
            // colorOnSurface tint left by the other two states.
            categoryIcon.removeTintColor()
            categoryPhoto.loadInto(categoryIcon)
            categoryIcon.showView()
        } else {
            viewBinding.listFilterCategoryIcon.hideView()
        }
    }

    private fun bindNoneCategoryPicked() {
        val categoryIcon = viewBinding.listFilterCategoryIcon
        categoryIcon.showView()
        viewBinding.listFilterCategoryTitle.setText(pl.norririo.library.dormerenTranslationsLibrary.R.string.any_category)
        categoryIcon.setTintColorAttrResource(com.google.android.material.R.attr.colorOnSurface)
        viewBinding.listFilterCategoryIcon.setImageResource(pl.norririo.dormeren.commonModel.R.drawable.ic_all_category)
    }

    /**
     * Sealed, so the when in bind covers every case without an else branch.
     */
    sealed class SelectedCategory {
        class Concrete(val categoryName: String, val categoryPhoto: Photo): SelectedCategory()
        object None: SelectedCategory()
        object Many: SelectedCategory()
    }
}
