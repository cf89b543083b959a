/*
 * Runs SQL that a caller built against the guide database and turns each row into a Place.
 */
package pl.norririo.dormeren.guideCommon.place.repository

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.place.Place
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Places read from the guide database. */
class SqlPlaceRepository : PlaceRepository {

    /**
     * The caller's modifier is passed to Place.from for each row.
     */
    override suspend fun getPlaces(sql: RawSql, modifier: (PrimitivesModifier) -> Unit): List<Place> =
        DormerenDatabaseManager.query(sql) { Place.from(PrimitivesModifier(it), modifier) }
}
