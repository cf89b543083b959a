package pl.norririo.componentMainMap.features.map.pois

import pl.norririo.dormeren.commonModel.map.MappableItem

/** Markers an app adds to the main map beside the guide's places. */
interface AdditionalPoiRepository {

    suspend fun getPois(): List<MappableItem>
}
