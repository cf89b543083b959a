package pl.norririo.dormeren.guideModel.trip.recommended

import pl.norririo.dormeren.guideCommon.item.ItemId

/**
 * Navigation of the recommended trips widget: a trip's detail, or the whole list.
 */
interface RecommendedTripListPort {
    fun navigateToTripDetail(tripId: ItemId)
    fun openTrips()
}
