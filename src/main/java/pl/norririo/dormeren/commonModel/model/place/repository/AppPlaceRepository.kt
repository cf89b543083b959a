/*
 * Fetches places for a raw SQL query from the place repository, passing the modifier through
 * unchanged, and wraps each result in an AppPlace, keeping the repository's order and count.
 */
package pl.norririo.dormeren.commonModel.model.place.repository

import pl.norririo.dormeren.commonModel.model.place.AppPlace
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface AppPlaceRepository {
    suspend fun getPlaces(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<AppPlace>
}

class DefaultAppPlaceRepository(private val placeRepository: PlaceRepository) : AppPlaceRepository {
    override suspend fun getPlaces(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<AppPlace> =
        placeRepository.getPlaces(sql, modifier).map { AppPlace(it) }
}
