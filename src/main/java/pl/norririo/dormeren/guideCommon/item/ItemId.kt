package pl.norririo.dormeren.guideCommon.item

import android.os.Bundle
import pl.norririo.framework.core.id.Id

/** Id of a guide item (place, event, trip or article). */
@JvmInline
value class ItemId(override val rawValue: Int) : Id {

    companion object {
        fun fromId(id: Id): ItemId = ItemId(id.rawValue)
    }
}

private const val ITEM_ID = "item_id"

fun Bundle.putItemId(itemId: ItemId): Bundle = apply { putInt(ITEM_ID, itemId.rawValue) }

/** The id as [putItemId] stores it, or as a String, as a notification's data carries it. */
@Suppress("DEPRECATION")
fun Bundle.getItemId(): ItemId? = get(ITEM_ID)?.toString()?.toIntOrNull()?.let(::ItemId)
