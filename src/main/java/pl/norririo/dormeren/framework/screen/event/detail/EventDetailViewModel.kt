/*
 * Supplies the event-specific queries that the shared item-detail view model base uses, backed by
 * an ItemRepository with ItemConverter.
 */
package pl.norririo.dormeren.framework.screen.event.detail

import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.dormeren_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemDetailViewModel
import pl.norririo.framework.dormeren_framework.converters.ItemConverter
import pl.norririo.framework.dormeren_framework.entities.Item
import pl.norririo.framework.dormeren_framework.repository.ItemRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class EventDetailViewModel : AbstractItemDetailViewModel<Item>(ItemRepository(ItemConverter())) {

    /**
     * Selects all item columns plus the start and end dates, limited to the given id. This is what
     * gives the fragment's onItemLoaded its dateStart and dateEnd.
     */
    override fun createSqlById(itemId: Int): RawSql {
        return ItemSqlBuilder()
                .withAllForItem()
                .withDateStart()
                .withDateEnd()
                .filterById { equalTo(itemId) }
                .buildSql()
    }

    /**
     * Built once per view model: the multimedia rows include author, type and item id and are
     * sorted ascending by sortByOrdinary.
     */
    override val multimediaSqlBuilder: MultimediaSqlBuilder = MultimediaSqlBuilder()
            .withAuthor()
            .withType()
            .withItemId()
            .sortByOrdinary { ascending() }

}
