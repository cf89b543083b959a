package pl.norririo.dormeren.commonModel.model.place

import pl.norririo.dormeren.guideCommon.place.Place

/** A place as the app's screens show it. */
data class AppPlace(val place: Place) {
    val id get() = place.id
    val name get() = place.name
    val hasPosition get() = place.hasPosition
}
