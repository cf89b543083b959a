/*
 * Applies the stop list's modifiers in memory: first a name filter, then an optional sort by name
 * or by distance from the user.
 */
package pl.norririo.dormeren.publicTransportCommon.busStop

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop
import java.text.Collator

/** Filters and sorts stops in memory; of each kind of modifier the last one counts. */
class BusStopModifierHandler {

    fun handle(modifiers: List<BusStopModifier>, stops: List<BusStop>): List<BusStop> {
        // Surrounding spaces are trimmed, so " Rynek " matches like "Rynek".
        val query = modifiers.filterIsInstance<BusStopModifier.Name>().lastOrNull()?.text?.trim().orEmpty()
        // The match is case-insensitive and may fall anywhere in the name.
        val filtered = stops.filter { it.name.contains(query, ignoreCase = true) }
        // When sorting by distance, stops without a position go last.
        return when (val sort = modifiers.filterIsInstance<BusStopModifier.Sort>().lastOrNull()) {
            is BusStopModifier.Sort.Name -> {
                // The collator of the default locale orders names by that language's rules instead
                // of by raw character codes.
                val collator = Collator.getInstance()
                // A descending order just negates the collator's result.
                filtered.sortedWith { a, b ->
                    collator.compare(a.name, b.name).let { if (sort.isAscending) it else -it }
                }
            }
            is BusStopModifier.Sort.UserLocation ->
                filtered.sortedWith(compareBy(nullsLast()) { if (it.hasPosition) it.position.distanceToPoint(sort.location) else null })
            // With no sort modifier, the filtered stops keep their input order.
            null -> filtered
        }
    }
}
