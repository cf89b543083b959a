/*
 * Backs the trip list with an ItemRepository that converts data through SimpleTripConverter. All
 * behavior comes from the base class.
 */
package pl.norririo.dormeren.framework.screen.trip.list

import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.framework.dormeren_framework.converters.SimpleTripConverter
import pl.norririo.framework.dormeren_framework.entities.SimpleTrip
import pl.norririo.framework.dormeren_framework.repository.ItemRepository

class TripListViewModel : AbstractItemListViewModel<SimpleTrip>(ItemRepository(
        SimpleTripConverter()
))
