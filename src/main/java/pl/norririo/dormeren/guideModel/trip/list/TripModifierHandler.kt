package pl.norririo.dormeren.guideModel.trip.list

import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.handler.list.ListItemModifierHandler

/**
 * Applies to loaded trips the modifiers the database cannot: the distance and duration ranges. A
 * trip has no single position to sort by.
 */
class TripModifierHandler : ListItemModifierHandler<AppTrip>() {

    override fun handle(modifiers: List<ItemModifier>, items: List<AppTrip>): List<AppTrip> =
        super.handle(modifiers, items.filter { appTrip -> modifiers.all { it.accepts(appTrip) } })

    private fun ItemModifier.accepts(appTrip: AppTrip) = when (this) {
        is ItemModifier.TripDistance -> appTrip.trip.distance in from..to
        is ItemModifier.TripDuration -> appTrip.trip.duration in from..to
        else -> true
    }
}
