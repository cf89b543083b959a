/*
 * Supplies extra points of interest for the map, and here always hands back an empty list.
 */
package pl.dormeren.bialapodlaska.ui.guide.map

import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.dormeren.commonModel.map.MappableItem

class AppAdditionalPoiRepository : AdditionalPoiRepository {

    override suspend fun getPois(): List<MappableItem> {
        return listOf()
    }
}
