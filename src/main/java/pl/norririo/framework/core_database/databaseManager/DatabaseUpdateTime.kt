package pl.norririo.framework.core_database.databaseManager

/** The update times of the local databases, as the server gave them when each was downloaded. */
class DatabaseUpdateTime {

    /** Null while the database with [databaseKey] has no local copy. */
    fun getUpdateTime(databaseKey: String): Long? =
        AbstractDatabaseManager.initializedManagers.firstOrNull { it.databaseKey == databaseKey }?.updateTime
}
