/*
 * Binds the generic map view model to the SimpleTrip and SimpleItem types by passing it
 * repositories built with the matching converters.
 */
package pl.norririo.dormeren.framework.screen.map

import pl.norririo.framework.dormeren_framework.converters.SimpleItemConverter
import pl.norririo.framework.dormeren_framework.converters.SimpleTripConverter
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.map.AbstractMapViewModel
import pl.norririo.framework.dormeren_framework.entities.SimpleItem
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.framework.dormeren_framework.repository.ItemRepository

/**
 * The three repositories are passed by position: the first and third convert trips and the middle
 * one converts items, so their order must match the base constructor.
 */
class GlobalMapViewModel : AbstractMapViewModel<SimpleTrip, SimpleItem>(
    ItemRepository(SimpleTripConverter()),
    ItemRepository(SimpleItemConverter()),
    ItemRepository(SimpleTripConverter())
)
