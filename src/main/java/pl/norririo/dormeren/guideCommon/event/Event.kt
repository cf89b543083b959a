/*
 * Models one guide event and builds it from a database row. from first lets the caller's modifier
 * put attributes on the row, then reads the fixed columns, the dates and those attributes into the
 * data class.
 */
package pl.norririo.dormeren.guideCommon.event

import pl.norririo.dormeren.dormerenCommon.attributes.Attributes
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.item.GuideItem
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getDate
import pl.norririo.dormeren.guideCommon.item.itemId
import pl.norririo.dormeren.guideCommon.item.itemName
import pl.norririo.dormeren.guideCommon.item.position
import pl.norririo.library.latLngAlt.LatLngAlt
import java.util.Date

/** An event of the guide, with the columns its query selected. */
data class Event(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int?,
    override val photoId: Int?,
    val position: LatLngAlt?,
    val dateStart: Date?,
    val dateEnd: Date?,
    val attributes: Attributes?
) : GuideItem() {
    companion object {
        /** Reads the row, then lets [modifier] add the attributes. */
        fun from(row: PrimitivesModifier, modifier: (PrimitivesModifier) -> Unit): Event {
            // This must run before the row is read, or getAttributes would not see what the
            // modifier put on the row.
            modifier(row)
            // The dates go through getDate, so a null column gives a null date, and a missing
            // coordinate gives a null position.
            return Event(
                id = row.itemId,
                name = row.itemName,
                categoryId = row.getNullableInt("main_category_id"),
                photoId = row.getNullableInt("photo_id"),
                position = row.position,
                dateStart = row.getDate("date_start"),
                dateEnd = row.getDate("date_end"),
                attributes = row.getAttributes()
            )
        }
    }
}
