package pl.norririo.dormeren.guideCommon.modifier.handler.list

import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.library.latLngAlt.LatLng

/**
 * Applies, to loaded items, the modifiers the database cannot: the order by distance from the
 * user, for items that have a [position].
 */
open class ListItemModifierHandler<T>(private val position: (T) -> LatLng? = { null }) {

    open fun handle(modifiers: List<ItemModifier>, items: List<T>): List<T> {
        val user = modifiers.filterIsInstance<ItemModifier.Sort.UserLocation>().lastOrNull()?.position ?: return items
        // Stable: items without a position keep their order, after the others.
        return items.sortedWith(compareBy<T>({ item -> position(item) == null }, { item -> position(item)?.distanceToPoint(user) }))
    }
}
