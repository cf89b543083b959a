package pl.norririo.dormeren.guideModel.trip.list

import pl.norririo.dormeren.commonModel.model.trip.AppTrip
import pl.norririo.dormeren.guideCommon.modifier.handler.list.ListItemModifierHandler

/** Applies to loaded trips the modifiers the database cannot; a trip has no single position to sort by. */
class TripModifierHandler : ListItemModifierHandler<AppTrip>()
