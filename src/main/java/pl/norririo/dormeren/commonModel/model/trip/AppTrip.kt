package pl.norririo.dormeren.commonModel.model.trip

import pl.norririo.dormeren.guideCommon.trip.Trip

/** A trip as the app's screens show it. */
data class AppTrip(val trip: Trip) {
    val id get() = trip.id
    val name get() = trip.name
}
