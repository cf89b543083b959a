/*
 * Reads the columns shared by all item kinds from a database row, as extensions on
 * PrimitivesModifier that item builders such as Event.from call.
 */
package pl.norririo.dormeren.guideCommon.item

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.library.latLngAlt.LatLngAlt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The columns every item has, as the item builders read them. */
internal val PrimitivesModifier.itemId: ItemId
    get() = ItemId(getNullableInt("id") ?: error("Row without an id"))

internal val PrimitivesModifier.itemName: String
    get() = getNullableString("name").orEmpty()

internal val PrimitivesModifier.position: LatLngAlt?
    get() {
        // Both coordinates are needed: with either one missing the position is null, and altitude
        // is never read.
        val latitude = getNullableDouble("latitude") ?: return null
        val longitude = getNullableDouble("longitude") ?: return null
        return LatLngAlt.create(latitude, longitude)
    }

/** A date column, stored as `yyyy-MM-dd HH:mm` (or `yyyy-MM-dd`). */
internal fun PrimitivesModifier.getDate(column: String): Date? = getNullableString(column)?.let {
    // A value longer than the 10-character day pattern is parsed with hours and minutes. Locale.US
    // keeps parsing independent of the device locale, and a malformed value makes parse throw.
    val pattern = if (it.length > DATE_ONLY.length) DATE_AND_TIME else DATE_ONLY
    SimpleDateFormat(pattern, Locale.US).parse(it)
}

private const val DATE_ONLY = "yyyy-MM-dd"
private const val DATE_AND_TIME = "yyyy-MM-dd HH:mm"
