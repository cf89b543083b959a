/*
 * One-shot effects the place detail screen can emit, unlike the persistent state: plain objects
 * report send, error and rating outcomes, while classes carry the data needed to open the
 * cumulative map or log analytics.
 */
package pl.norririo.dormeren.guideModel.place.detail

import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.ItemId

sealed class PlaceDetailViewEffect {
    object ItemSendSuccessfully : PlaceDetailViewEffect()
    object SendingError : PlaceDetailViewEffect()
    object ItemWasRated : PlaceDetailViewEffect()
    class OpenCumulativeMap(val policy: CumulativeMapPolicy, val openNavigation: Boolean) :
        PlaceDetailViewEffect()

    class SendAnalytics(val id: ItemId, val name: String) : PlaceDetailViewEffect()
}
