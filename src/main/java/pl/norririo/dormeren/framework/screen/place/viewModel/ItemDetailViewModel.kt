/*
 * Backs the Item detail screen. The base detail view model gets an ItemRepository that produces
 * Item through ItemConverter, and this class adds a second repository that produces SimpleTrip,
 * plus a multimedia query for the item.
 */
package pl.norririo.dormeren.framework.screen.place.viewModel

import pl.norririo.framework.dormeren_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemDetailViewModel
import pl.norririo.framework.dormeren_framework.converters.ItemConverter
import pl.norririo.framework.dormeren_framework.converters.SimpleTripConverter
import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.framework.dormeren_framework.repository.ItemRepository

class ItemDetailViewModel : AbstractItemDetailViewModel<Item>(
    ItemRepository(ItemConverter())
) {

    val tripsInItemRepository = ItemRepository<SimpleTrip>(SimpleTripConverter())

    /**
     * Multimedia query with author, type and item id, sorted by ordinary in ascending order.
     */
    override val multimediaSqlBuilder: MultimediaSqlBuilder =
        MultimediaSqlBuilder().withAuthor().withType().withItemId().sortByOrdinary { asc() }

}
