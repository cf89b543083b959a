/*
 * Binds the generic item-list view model to SimpleItem and gives it a repository that converts
 * data with SimpleItemConverter.
 */
package pl.norririo.dormeren.framework.screen.map

import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.framework.dormeren_framework.converters.SimpleItemConverter
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.repository.ItemRepository

class GlobalMapItemViewModel : AbstractItemListViewModel<SimpleItem>(ItemRepository(SimpleItemConverter()))
