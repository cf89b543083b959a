/*
 * Loads a place's detail by id: the details repository builds the Place through Place.from and
 * returns it with its details, and both are wrapped into an AppPlaceDetail. Unlike events, no
 * field of the place is checked.
 */
package pl.norririo.dormeren.commonModel.model.place.repository

import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.commonModel.model.place.AppPlaceDetail
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.detail.ItemDetailsRepository
import pl.norririo.dormeren.guideCommon.place.Place

interface AppPlaceDetailRepository {
    suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail
}

class DefaultAppPlaceDetailRepository(private val detailsRepository: ItemDetailsRepository) : AppPlaceDetailRepository {
    override suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail {
        val (place, details) = detailsRepository.getDetails(itemId) { Place.from(it) {} }
        return AppPlaceDetail(AppPlace(place), details)
    }
}
