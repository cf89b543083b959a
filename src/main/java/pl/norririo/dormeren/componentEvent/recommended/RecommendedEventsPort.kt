package pl.norririo.dormeren.componentEvent.recommended

import pl.norririo.dormeren.guideCommon.item.ItemId

/**
 * Navigation of the recommended events widget: an event's detail, or the whole list.
 */
interface RecommendedEventsPort {
    fun startEventDetail(itemId: ItemId)
    fun openEvents()
}
