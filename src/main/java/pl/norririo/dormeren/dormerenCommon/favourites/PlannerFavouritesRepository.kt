/*
 * Stores favourite ids as planner rows and republishes the whole sorted id list whenever this
 * repository writes or the database manager reports an update.
 */
package pl.norririo.dormeren.dormerenCommon.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.interferer.PlannerInterferer
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Favourites kept in the guide database's planner table, which survives database updates. */
class PlannerFavouritesRepository : FavouritesRepository {

    /**
     * Signals this repository's own writes; the spare buffer slot lets emit return without waiting
     * for a slow collector.
     */
    private val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * onStart gives each new collector the current list at once, before any change.
     */
    override fun observeAll(): Flow<List<Int>> =
        merge(changes, DormerenDatabaseManager.observeDatabaseUpdate)
            .onStart { emit(Unit) }
            .map {
                // Each signal reruns the full query, giving for example [2, 5, 9].
                DormerenDatabaseManager.query(RawSql("SELECT $ITEM_ID FROM $TABLE ORDER BY $ITEM_ID")) { it.getInt(0) }
            }

    override suspend fun add(item: Int) {
        // OR IGNORE skips an insert that conflicts with a table constraint instead of failing.
        DormerenDatabaseManager.execute("INSERT OR IGNORE INTO $TABLE ($ITEM_ID) VALUES (?)", listOf(item))
        // Signals only after the write, so the re-query sees it.
        changes.emit(Unit)
    }

    override suspend fun remove(item: Int) {
        DormerenDatabaseManager.execute("DELETE FROM $TABLE WHERE $ITEM_ID = ?", listOf(item))
        changes.emit(Unit)
    }

    private companion object {
        const val TABLE = PlannerInterferer.TABLE
        const val ITEM_ID = PlannerInterferer.ITEM_ID
    }
}
