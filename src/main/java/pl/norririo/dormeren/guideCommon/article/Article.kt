/*
 * Builds an immutable guide article from one query row, reading its id and name through the item
 * helpers, three nullable columns by name, and an optional attribute set. The caller's modifier
 * runs on the row before any read. As a data class, two articles are equal when all six properties
 * are equal.
 */
package pl.norririo.dormeren.guideCommon.article

import pl.norririo.dormeren.dormerenCommon.attributes.Attributes
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.item.GuideItem
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getDate
import pl.norririo.dormeren.guideCommon.item.itemId
import pl.norririo.dormeren.guideCommon.item.itemName
import java.util.Date

/** An article of the guide (about the region, news), with the columns its query selected. */
data class Article(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int?,
    override val photoId: Int?,
    val dateAdd: Date?,
    val attributes: Attributes?
) : GuideItem() {
    companion object {
        /** Reads the row, then lets [modifier] add the attributes. */
        fun from(row: PrimitivesModifier, modifier: (PrimitivesModifier) -> Unit): Article {
            // This runs before any field is read, so every read below, getAttributes included,
            // sees whatever the modifier put into the row.
            modifier(row)
            // categoryId is read from the main_category_id column, and photoId and dateAdd come
            // from photo_id and date_add; all three may be null.
            return Article(
                id = row.itemId,
                name = row.itemName,
                categoryId = row.getNullableInt("main_category_id"),
                photoId = row.getNullableInt("photo_id"),
                dateAdd = row.getDate("date_add"),
                attributes = row.getAttributes()
            )
        }
    }
}
