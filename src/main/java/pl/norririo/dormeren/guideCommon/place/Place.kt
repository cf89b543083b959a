/*
 * Builds a Place from one database row: the row is wrapped in PrimitivesModifier and read through
 * shared extensions for id, name and position, plus named columns for the rest.
 */
package pl.norririo.dormeren.guideCommon.place

import pl.norririo.dormeren.dormerenCommon.attributes.Attributes
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.item.GuideItem
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.itemId
import pl.norririo.dormeren.guideCommon.item.itemName
import pl.norririo.dormeren.guideCommon.item.position
import pl.norririo.library.latLngAlt.LatLngAlt

/** A place of the guide, with the columns its query selected. */
data class Place(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int?,
    override val photoId: Int?,
    val position: LatLngAlt?,
    val city: String?,
    val postalCode: String?,
    val attributes: Attributes?
) : GuideItem() {
    /**
     * False whenever the row gave no position.
     */
    val hasPosition: Boolean
        get() = position != null

    companion object {
        /** Reads the row, then lets [modifier] add the attributes. */
        fun from(row: PrimitivesModifier, modifier: (PrimitivesModifier) -> Unit): Place {
            // The modifier runs before any column is read, so whatever it sets on the row is
            // already there when getAttributes reads it.
            modifier(row)
            // Category, photo, city and postal code stay null when the row holds null for them.
            return Place(
                id = row.itemId,
                name = row.itemName,
                categoryId = row.getNullableInt("main_category_id"),
                photoId = row.getNullableInt("photo_id"),
                position = row.position,
                city = row.getNullableString("city"),
                postalCode = row.getNullableString("postal_code"),
                attributes = row.getAttributes()
            )
        }
    }
}
