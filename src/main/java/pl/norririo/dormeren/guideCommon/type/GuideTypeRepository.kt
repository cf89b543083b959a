package pl.norririo.dormeren.guideCommon.type

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.item.ItemId

/** The kind of an item. */
data class GuideType(val type: CategoryType)

interface GuideTypeRepository {

    /** The kind of the item [itemId]; throws when the guide database has no such item. */
    suspend fun getType(itemId: ItemId): GuideType
}
