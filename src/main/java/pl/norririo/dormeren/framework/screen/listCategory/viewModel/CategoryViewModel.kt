/*
 * Concrete category-list view model that adds nothing to AbstractCategoryListViewModel.
 */
package pl.norririo.dormeren.framework.screen.listCategory.viewModel

import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractCategoryListViewModel

class CategoryViewModel : AbstractCategoryListViewModel()
