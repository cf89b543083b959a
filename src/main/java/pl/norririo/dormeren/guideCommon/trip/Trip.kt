/*
 * Builds a Trip from one database row, turning the stored length into meters and the stored time
 * into minutes.
 */
package pl.norririo.dormeren.guideCommon.trip

import pl.norririo.dormeren.dormerenCommon.attributes.Attributes
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.item.GuideItem
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.itemId
import pl.norririo.dormeren.guideCommon.item.itemName
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** A trip of the guide, with the columns its query selected (length and time are 0 when not). */
data class Trip(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int?,
    override val photoId: Int?,
    val distance: Distance,
    val duration: Duration,
    val attributes: Attributes?
) : GuideItem() {
    companion object {
        /** Reads the row, then lets [modifier] add the attributes. */
        fun from(row: PrimitivesModifier, modifier: (PrimitivesModifier) -> Unit): Trip {
            // The modifier runs first, so anything it sets on the row is in place when
            // getAttributes reads it.
            modifier(row)
            // A null length or time becomes zero rather than null; for example trip_distance 4200
            // gives 4200 meters, and trip_duration 90 gives a Duration of 1 h 30 min.
            return Trip(
                id = row.itemId,
                name = row.itemName,
                categoryId = row.getNullableInt("main_category_id"),
                photoId = row.getNullableInt("photo_id"),
                distance = (row.getNullableInt("trip_distance") ?: 0).meters,
                duration = (row.getNullableInt("trip_duration") ?: 0).minutes,
                attributes = row.getAttributes()
            )
        }
    }
}
