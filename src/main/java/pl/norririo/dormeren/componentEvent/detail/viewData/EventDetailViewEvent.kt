/*
 * Events the event detail screen emits: open the cumulative map with a policy and navigation flag,
 * or send analytics with an item id and name.
 */
package pl.norririo.dormeren.componentEvent.detail.viewData

import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.dormeren.guideCommon.item.ItemId

sealed class EventDetailViewEvent {

    class OpenCumulativeMap(
        val policy: CumulativeMapPolicy,
        val openNavigation: Boolean,
    ) : EventDetailViewEvent()

    class SendAnalytics(
        val id: ItemId,
        val name: String,
    ) : EventDetailViewEvent()
}
