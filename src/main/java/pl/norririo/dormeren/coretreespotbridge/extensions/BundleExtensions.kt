/*
 * Writes and reads screen arguments in a Bundle under fixed keys.
 */
package pl.norririo.dormeren.coretreespotbridge.extensions

import android.os.Bundle
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.library.latLngAlt.LatLng

private const val CATEGORY_TYPE = "category_type"
private const val LATITUDE = "latitude"
private const val LONGITUDE = "longitude"

/**
 * Stored by constant name, which getCategoryType reads back through valueOf, so renaming a
 * constant makes bundles written earlier throw.
 */
fun Bundle.putCategoryType(type: CategoryType) = putString(CATEGORY_TYPE, type.name)

/** The kind of items a screen shows; places when the bundle names none. */
fun Bundle.getCategoryType(): CategoryType = getString(CATEGORY_TYPE)?.let { CategoryType.valueOf(it) } ?: CategoryType.PLACE

fun Bundle.putLatLng(latLng: LatLng) {
    putDouble(LATITUDE, latLng.latitude)
    putDouble(LONGITUDE, latLng.longitude)
}
