package pl.norririo.dormeren.guideCommon.place.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.place.Place
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface PlaceRepository {

    /** The places that [sql] selects; [modifier] adds the attributes of each row. */
    suspend fun getPlaces(sql: RawSql, modifier: (PrimitivesModifier) -> Unit = {}): List<Place>
}
