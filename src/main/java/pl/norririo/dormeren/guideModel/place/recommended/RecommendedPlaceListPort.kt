package pl.norririo.dormeren.guideModel.place.recommended

import pl.norririo.dormeren.guideCommon.item.ItemId

/**
 * Navigation of the recommended places widget: a place's detail, or the whole list.
 */
interface RecommendedPlaceListPort {
    fun navigateToPlaceDetail(placeId: ItemId)
    fun openPlaces()
}
