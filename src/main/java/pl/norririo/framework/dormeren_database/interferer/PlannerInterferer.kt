package pl.norririo.framework.dormeren_database.interferer

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.main.DatabaseInterferer

/**
 * Keeps the user's planner (the favourite items, table `planner`) across database updates: the
 * planner is the app's own table, so each new database gets it with the rows of the old one.
 */
object PlannerInterferer : DatabaseInterferer {

    const val TABLE = "planner"
    const val ITEM_ID = "item_id"

    override fun onDatabaseReplaced(oldDatabase: SQLiteDatabase?, newDatabase: SQLiteDatabase) {
        newDatabase.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($ITEM_ID INTEGER PRIMARY KEY)")
        oldDatabase?.rawQuery("SELECT $ITEM_ID FROM $TABLE", null)?.use { cursor ->
            while (cursor.moveToNext()) {
                newDatabase.execSQL("INSERT OR IGNORE INTO $TABLE ($ITEM_ID) VALUES (?)", arrayOf(cursor.getInt(0)))
            }
        }
    }
}
