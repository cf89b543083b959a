/*
 * Looks up the parameter values stored for one item.
 */
package pl.norririo.dormeren.guideCommon.parameter

import pl.norririo.dormeren.guideCommon.item.ItemId

interface ParameterRepository {
    suspend fun getParameters(itemId: ItemId): List<ParameterValue>
}
