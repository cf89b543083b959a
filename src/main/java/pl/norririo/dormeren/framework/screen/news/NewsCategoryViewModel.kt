/*
 * Concrete news-category view model that adds nothing to its base.
 */
package pl.norririo.dormeren.framework.screen.news

import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractNewsCategoryViewModel

class NewsCategoryViewModel  : AbstractNewsCategoryViewModel()
