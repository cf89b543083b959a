package pl.norririo.framework.core_database.main

import android.database.sqlite.SQLiteDatabase

/**
 * Keeps the app's own data across the replacement of a downloaded database: it is called once the
 * new database is built and before it takes the place of the old one ([oldDatabase] is null on
 * the first download).
 */
interface DatabaseInterferer {
    fun onDatabaseReplaced(oldDatabase: SQLiteDatabase?, newDatabase: SQLiteDatabase)
}
