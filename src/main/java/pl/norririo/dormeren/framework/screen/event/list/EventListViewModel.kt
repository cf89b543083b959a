/*
 * Builds the event list stream from the repository's list emitter, adding a place name to each
 * event of a Loaded model through one extra query per event. Other states pass through unchanged.
 * replay(1).autoConnect(1) shares one upstream subscription, connects on the first subscriber,
 * replays the latest model to later ones and adds the connection's disposable to
 * compositeDisposable.
 */
package pl.norririo.dormeren.framework.screen.event.list

import io.reactivex.Observable

import pl.norririo.framework.core_dormeren_framework.state.ListScreenModel
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.framework.dormeren_framework.converters.SimpleEventConverter
import pl.norririo.framework.dormeren_framework.entities.SimpleEvent
import pl.norririo.framework.dormeren_framework.repository.ItemRepository
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class EventListViewModel : AbstractItemListViewModel<SimpleEvent>(ItemRepository(SimpleEventConverter())) {

    override val listEmitter: Observable<out ListScreenModel<SimpleEvent>> by lazy {
        itemRepository.getListCreator()
                //Sorry, another SQL query for place name.
                .map {
                    if (it is ListScreenModel.Loaded) {
                        // Events are changed in place, so the same Loaded model is returned
                        // carrying the names.
                        val events = it.data.map { event ->
                            val itemSqlBuilder = ItemSqlBuilder().withName()
                                    .filterByEventId { column: String -> FilterOption.EQ(column, event.id) }
                            // blockingGet holds the thread running map until each query returns,
                            // so a list of 10 events waits for 10 sequential lookups.
                            val name = itemRepository.getAndConvertItem(itemSqlBuilder.buildSql()).blockingGet().name
                            event.customAttributes.put("placeName", name)
                            event
                        }
                        it
                    } else
                        it
                }
                .replay(1).autoConnect(1) { compositeDisposable.add(it) }
    }
}
