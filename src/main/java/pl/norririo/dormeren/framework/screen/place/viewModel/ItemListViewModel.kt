/*
 * List view model for the place list: it only hands the generic list base an ItemRepository whose
 * SimpleItemConverter turns rows into SimpleItem.
 */
package pl.norririo.dormeren.framework.screen.place.viewModel

import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.framework.dormeren_framework.converters.SimpleItemConverter
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.repository.ItemRepository

class ItemListViewModel : AbstractItemListViewModel<SimpleItem>(
    repository = ItemRepository(SimpleItemConverter())
)
